// Stand-in for com.kwad.sdk.api.KsRewardVideoAd (Kuaishou ad SDK rewarded video): showing plays no
// video; it reports start, reward verified, end and page dismissed, in that order.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public static final int STAND_IN_ECPM = 100;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    /**
     * This is a fixed value in this stub, unlike the Kuaishou SDK, where the eCPM comes from the
     * loaded ad.
     */
    public int getECPM() {
        return STAND_IN_ECPM;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        KsAdSDK.post(l::onVideoPlayStart, l::onRewardVerify, l::onVideoPlayEnd, l::onPageDismiss);
    }
}
