// Stand-in for com.kwad.sdk.api.KsAdSDK (Kuaishou ad SDK entry point): init always succeeds; the
// load manager exists only after init, as in the SDK. Also holds the main-thread poster and the
// placeholder view that the other Kuaishou stand-ins use.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsAdSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        loadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Runs the steps one after another on the main thread, after the current call returns. */
    static void post(final Runnable... steps) {
        MAIN.post(() -> {
            for (Runnable step : steps) {
                step.run();
            }
        });
    }

    static void postDelayed(Runnable step, long delayMillis) {
        MAIN.postDelayed(step, delayMillis);
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告 · Ad (stand-in)");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(120);
        return view;
    }
}
