// Stand-in for the content SDK's video preloader (com.bytedance.sdk.dp.core.vod.DPVodManager). No video engine here: a preload
// does nothing.
package com.bytedance.sdk.dp.core.vod;

public class DPVodManager {

    public static void preload(Object item, long delayMs) {
    }
}
