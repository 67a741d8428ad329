// Stand-in for the Pangle (bytedance openadsdk) ad SDK's internals: posts callbacks on the main
// thread and builds the placeholder view that the stand-in ads render. No network, no media.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class StubRuntime {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubRuntime() {
    }

    /** Runs the steps one after another on the main thread, after the current call returns. */
    static void post(final Runnable... steps) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable step : steps) {
                    step.run();
                }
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
