// Stand-in for com.kwad.sdk.api.KsInterstitialAd (Kuaishou ad SDK interstitial): showing reports
// shown, video start, video end and page dismissed, in that order.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity and config are ignored here, while the Kuaishou SDK shows its ad over the given
     * activity.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        KsAdSDK.post(l::onAdShow, l::onVideoPlayStart, l::onVideoPlayEnd, l::onPageDismiss);
    }
}
