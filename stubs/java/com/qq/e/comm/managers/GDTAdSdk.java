// Stand-in for com.qq.e.comm.managers.GDTAdSdk (Tencent GDT ad SDK entry point): init always
// succeeds. Also holds the main-thread poster and placeholder view that the
// other GDT stand-ins use.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GDTAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Does nothing here; the real init sets up the SDK with the app id.
     */
    public static void init(Context context, String id) {
    }

    /** Runs the steps one after another on the main thread, after the current call returns. */
    public static void post(final Runnable... steps) {
        MAIN.post(() -> {
            for (Runnable step : steps) {
                step.run();
            }
        });
    }

    public static void postDelayed(Runnable step, long delayMillis) {
        MAIN.postDelayed(step, delayMillis);
    }

    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告 · Ad (stand-in)");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(120);
        return view;
    }
}
