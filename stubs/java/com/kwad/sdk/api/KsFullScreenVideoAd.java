// Stand-in for com.kwad.sdk.api.KsFullScreenVideoAd (Kuaishou ad SDK full-screen video): showing
// plays no video; it reports start, end and page dismissed, in that order.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity and config are ignored here, while the Kuaishou SDK opens its own ad screen
     * from the activity.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        KsAdSDK.post(l::onVideoPlayStart, l::onVideoPlayEnd, l::onPageDismiss);
    }
}
