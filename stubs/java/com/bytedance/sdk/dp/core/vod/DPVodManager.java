// Stand-in for the content SDK's video preloader (com.bytedance.sdk.dp.core.vod.DPVodManager). No video engine here: it keeps the
// last item asked for and when it may start.
package com.bytedance.sdk.dp.core.vod;

public class DPVodManager {
    public static Object lastPreloaded;
    public static long preloadAt;

    public static void preload(Object item, long delayMs) {
        lastPreloaded = item;
        preloadAt = System.currentTimeMillis() + delayMs;
    }
}
