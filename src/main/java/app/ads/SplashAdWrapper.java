/*
 * Wraps one loaded splash ad and shows it in a caller's container. Each constructor fixes
 * adSource, which picks the branch in show. For the tt and ks sources it keeps the ad object. A
 * constructor taking only the source name is used for gdt, whose ad lives elsewhere. The listener
 * set through setSplashEventListener is read when the ad's events fire, not when show runs, so it
 * may be set or replaced after show.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * A loaded splash ad of one network ("tt", "ks" or "gdt"); GDT keeps its splash in GdtAdManager.
 */
public class SplashAdWrapper implements AdLoadResult {
    public final String adSource;
    public TTSplashAd ttAd;
    public KsSplashScreenAd ksAd;
    public SplashEventListener callback;

    public SplashAdWrapper(TTSplashAd ad) {
        adSource = "tt";
        ttAd = ad;
    }

    public SplashAdWrapper(KsSplashScreenAd ad) {
        adSource = "ks";
        ksAd = ad;
    }

    /**
     * With this constructor ttAd and ksAd stay null, so show succeeds only for "gdt".
     */
    public SplashAdWrapper(String adSource) {
        this.adSource = adSource;
    }

    /** The error code a failed splash load reports. */
    public static int checkError(int code) {
        // Returns the code unchanged.
        return code;
    }

    @Override
    public void setSplashEventListener(SplashEventListener listener) {
        callback = listener;
    }

    @Override
    public SplashEventListener getCallback() {
        return callback;
    }

    @Override
    public boolean show(ViewGroup container) {
        // Stays null when the source's ad is missing or the source is unknown, so show returns
        // false.
        View view = null;
        if ("tt".equals(adSource) && ttAd != null) {
            // The listener is set before the view is fetched, so events from the moment of display
            // reach callback.
            ttAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (callback != null) {
                        callback.onSplashClick(view);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (callback != null) {
                        callback.onSplashShow(view);
                    }
                }

                @Override
                public void onAdSkip() {
                    if (callback != null) {
                        callback.onAdSkip();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if (callback != null) {
                        callback.onAdTimeOver();
                    }
                }
            });
            view = ttAd.getSplashView();
        } else if ("ks".equals(adSource) && ksAd != null) {
            // Kuaishou events are mapped onto the same four callbacks; the show-error and skip
            // events both end in onAdSkip, and click and show pass no view.
            view = ksAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (callback != null) {
                        callback.onSplashClick(null);
                    }
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    if (callback != null) {
                        callback.onAdSkip();
                    }
                }

                @Override
                public void onAdShowEnd() {
                    if (callback != null) {
                        callback.onAdTimeOver();
                    }
                }

                @Override
                public void onAdShowStart() {
                    if (callback != null) {
                        callback.onSplashShow(null);
                    }
                }

                @Override
                public void onSkippedAd() {
                    if (callback != null) {
                        callback.onAdSkip();
                    }
                }
            });
        } else if ("gdt".equals(adSource) && GdtAdManager.getSplashAd() != null) {
            // GdtAdManager adds its own view, so this branch returns before the container is
            // cleared below.
            GdtAdManager.showSplash(container);
            return true;
        }
        if (view == null) {
            return false;
        }
        // Clearing first leaves the ad as the container's only child.
        container.removeAllViews();
        container.addView(view);
        return true;
    }

    @Override
    public String toString() {
        return "SplashAdWrapper{" + adSource + "}";
    }
}
