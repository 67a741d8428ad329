/*
 * Stores the app id in a static field and starts TTAdSdk with it on the application context,
 * passing no init callback. release only clears the stored id and leaves the SDK running.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK with the app id that AdConfigManager is given.
 */
public class AdSdkLoader {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(id).build(), null);
    }

    public static void release() {
        appId = null;
    }
}
