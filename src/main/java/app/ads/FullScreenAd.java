/*
 * An ad comes from FullScreenAdListener.onFullScreenAdLoaded. The caller then sets an
 * AdEventListener and calls one of the two show methods with the activity the ad should appear in.
 */
package app.ads;

import android.app.Activity;

/**
 * A loaded full-screen or interstitial video ad of one network. Set the listener before showing it.
 */
public interface FullScreenAd {
    void showFullScreenVideoAd(Activity activity);

    /** Shows it as a half-screen (popup) interstitial where the network has one. */
    void showAd(Activity activity);

    AdEventListener getListener();

    void setListener(AdEventListener listener);

    interface AdEventListener extends BaseListener {
    }

    /** Answer of a full-screen ad load: one of the two methods is called. */
    interface FullScreenAdListener {
        void onError(int code, String msg);

        void onFullScreenAdLoaded(FullScreenAd fullScreenAd);
    }
}
