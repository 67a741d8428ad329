// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (Pangle ad SDK entry point): init always
// succeeds and reports success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /**
     * Never calls fail here, unlike the real init, which can report a failure.
     */
    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        if (callback != null) {
            StubRuntime.post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
