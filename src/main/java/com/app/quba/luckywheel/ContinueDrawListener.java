/*
 * Ad-close listener for a coin-prize dialog: when the dialog finishes it asks the activity to spin
 * again, and closing does nothing.
 */
package com.app.quba.luckywheel;

import app.ads.AdCallbacks;

public class ContinueDrawListener implements AdCallbacks.AdCloseListener {

    public final DrawResultCallback callback;

    public ContinueDrawListener(DrawResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.activity.startDraw();
    }

    @Override
    public void onAdClose() {

    }
}
