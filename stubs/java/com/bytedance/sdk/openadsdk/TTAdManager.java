// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (Pangle ad SDK): hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
