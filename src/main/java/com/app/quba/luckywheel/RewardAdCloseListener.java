/*
 * Ad-close listener for an ad-prize dialog. When the ad closes, it records the event and sends the
 * prize and randomNo to submitAdReward. Finishing does nothing.
 */
package com.app.quba.luckywheel;

import app.ads.AdCallbacks;
import app.ads.Analytics;

public class RewardAdCloseListener implements AdCallbacks.AdCloseListener {
    public final DrawResultCallback callback;
    public final String randomNo;

    public RewardAdCloseListener(DrawResultCallback callback, String randomNo) {
        this.callback = callback;
        this.randomNo = randomNo;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onAdClose() {
        Analytics.track("finish_lucky_wheel_reward_ad");
        // The turn item is read from the callback that created this listener, so the ad claim
        // targets the same prize.
        callback.activity.submitAdReward(callback.turnItem, this.randomNo);
    }
}
