package com.app.quba.luckywheel;

import app.ads.AdCallbacks;

public class ContinueDrawListener implements AdCallbacks.RewardListener {

    public final DrawResultCallback callback;

    public ContinueDrawListener(DrawResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReward() {
        callback.activity.startDraw();
    }

    @Override
    public void onAdClose() {

    }
}
