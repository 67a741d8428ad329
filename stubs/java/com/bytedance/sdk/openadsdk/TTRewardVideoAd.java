// Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd (Pangle ad SDK rewarded video): showing
// plays no video; it reports shown, reward verified, video complete and closed, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StubRuntime.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The reward is always granted with a fixed amount and name, unlike the real ad,
                // where verification depends on the ad server's answer.
                l.onRewardVerify(true, 1, "reward", 0, "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onVideoComplete();
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onAdClose();
            }
        });
    }
}
