/*
 * Shows one full-screen or interstitial ad from the source the instance was built with, "tt", "ks"
 * or "gdt", and relays that SDK's callbacks to a single FullScreenAd.AdEventListener. The
 * constructors fix the source and the ad object. The two show methods post to the main thread,
 * pick the branch that matches the source, attach a per-show SDK listener and then display the ad.
 * When the ad is dismissed, each attached listener reports a reward result (true unless the user
 * skipped) before reporting the close.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;

public class FullScreenAdWrapper implements FullScreenAd {
    /**
     * Set to the current time whenever an attached SDK listener reports that the ad started
     * showing.
     */
    private long showTime;//广告展示时间
    /**
     * Bound to the main looper, so every show call runs its SDK work on the UI thread whatever
     * thread called it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Compared case-insensitively with "tt", "gdt" and "ks" when showing; any other value makes
     * the show methods do nothing.
     */
    private String adSource = "tt";
    private TTFullScreenVideoAd ttAd;
    private KsFullScreenVideoAd ksVideoAd;
    private KsInterstitialAd ksInterstitialAd;
    private FullScreenAd.AdEventListener listener;

    public FullScreenAdWrapper(TTFullScreenVideoAd ttAd) {
        this.ttAd = ttAd;
    }

    public FullScreenAdWrapper(KsFullScreenVideoAd ksVideoAd) {
        this.adSource = "ks";
        this.ksVideoAd = ksVideoAd;
    }

    public FullScreenAdWrapper(KsInterstitialAd ksInterstitialAd) {
        this.adSource = "ks";
        this.ksInterstitialAd = ksInterstitialAd;
    }

    /**
     * Takes no ad object, which fits the "gdt" branches, because they call GdtAdManager static
     * methods and read no ad field.
     */
    public FullScreenAdWrapper(String sdkSource) {
        this.adSource = sdkSource;
    }

    /**
     * Replaces the interaction listener on the given ad each time it is called; a null ad is
     * ignored.
     */
    private void registerTtListeners(TTFullScreenVideoAd ttAd, final FullScreenAd.AdEventListener listener) {
        if (ttAd == null) {
            return;
        }
        ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // Per-listener flag, so a skip in one show does not carry over to a later
            // registration.
            boolean isSkip;

            @Override
            public void onAdShow() {
                showTime = System.currentTimeMillis();
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (null != listener) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if (null != listener) {
                    // The reward result is sent before onAdClose so the listener knows the outcome
                    // when it handles the close; after a skip it receives false, 0, "".
                    listener.onRewardResult(!isSkip, 0, "");
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                isSkip = true;

                if (null != listener) {
                    listener.onSkippedVideo();
                }
            }
        });
        // Only ads whose interaction type equals 4 get a download listener; its flags are set once
        // on the first active or finished event and have no other effect here.
        if (ttAd.getInteractionType() == 4) {
            ttAd.setDownloadListener(new TTAppDownloadListener() {
                boolean active;
                boolean finish;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!active) {
                        active = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!finish) {
                        finish = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * Does nothing when the ad is null or reports that it is not enabled, in which case the show
     * still proceeds without callbacks.
     */
    private void registerKsListeners(KsFullScreenVideoAd videoAd, FullScreenAd.AdEventListener listener) {
        if (videoAd == null || !videoAd.isAdEnable()) {
            return;
        }
        videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            boolean isSkip;

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onPageDismiss() {
                if (null != listener) {
                    // As in the other sources, the dismiss event is turned into a reward result
                    // followed by a close.
                    listener.onRewardResult(!isSkip, 0, "");
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (null != listener) {
                    listener.onVideoError();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            // For this ad type the show time is recorded at playback start, since it has no
            // separate show callback.
            @Override
            public void onVideoPlayStart() {
                showTime = System.currentTimeMillis();
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onSkippedVideo() {
                isSkip = true;

                if (null != listener) {
                    listener.onSkippedVideo();
                }
            }
        });
    }

    /**
     * Returns early for a null ad, but showAd still hands that ad on to KsAdManager afterwards.
     */
    private void registerKsInterstitialListeners(KsInterstitialAd interstitialAd, FullScreenAd.AdEventListener listener) {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            boolean isSkip;

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdShow() {
                showTime = System.currentTimeMillis();
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onPageDismiss() {
                if (null != listener) {
                    listener.onRewardResult(!isSkip, 0, "");
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onAdClose();
                }
                // After a close, AdManager2 is asked to cache a half-screen ad using these two
                // fixed long arguments.
                AdManager2.getInstance().cacheHalfScreenAd(0L, 16100L);
            }

            // Left empty; for this ad type the show time comes from onAdShow instead.
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (null != listener) {
                    listener.onVideoError();
                }
            }

            @Override
            public void onSkippedAd() {
                // The skip callback has a different name in this SDK, but it sets the same flag
                // and forwards to onSkippedVideo.
                isSkip = true;

                if (null != listener) {
                    listener.onSkippedVideo();
                }
            }
        });
    }

    /**
     * Serves the video path: "gdt" opens a full-screen interstitial, while "tt" and "ks" need
     * their video ad objects to be non-null.
     */
    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        String logMessage = "showFullScreenVideoAd this.adSource " + this.adSource;
        // The listener field is read when the posted runnable runs, not when this method is
        // called, so a listener set just after the call but before the main thread runs it is
        // still attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("tt".equalsIgnoreCase(FullScreenAdWrapper.this.adSource) && FullScreenAdWrapper.this.ttAd != null) {
                    registerTtListeners(FullScreenAdWrapper.this.ttAd, FullScreenAdWrapper.this.listener);
                    FullScreenAdWrapper.this.ttAd.showFullScreenVideoAd(activity);
                } else if ("gdt".equalsIgnoreCase(FullScreenAdWrapper.this.adSource)) {
                    GdtAdManager.showFullScreenInterstitial(activity);
                } else if ("ks".equalsIgnoreCase(FullScreenAdWrapper.this.adSource) && FullScreenAdWrapper.this.ksVideoAd != null) {
                    registerKsListeners(FullScreenAdWrapper.this.ksVideoAd, FullScreenAdWrapper.this.listener);
                    // The second argument to the SDK show call is passed as null.
                    FullScreenAdWrapper.this.ksVideoAd.showFullScreenVideoAd(activity, null);
                }
            }
        });
    }

    /**
     * Serves the interstitial path: "gdt" opens a popup interstitial, and "ks" uses the
     * interstitial object without checking it for null first, unlike the video path.
     */
    @Override
    public void showAd(final Activity activity) {
        String logMessage = "showFullScreenVideoAd this.adSource " + this.adSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("tt".equalsIgnoreCase(FullScreenAdWrapper.this.adSource) && FullScreenAdWrapper.this.ttAd != null) {
                    registerTtListeners(FullScreenAdWrapper.this.ttAd, FullScreenAdWrapper.this.listener);
                    FullScreenAdWrapper.this.ttAd.showFullScreenVideoAd(activity);
                } else if ("gdt".equalsIgnoreCase(FullScreenAdWrapper.this.adSource)) {
                    GdtAdManager.showPopupInterstitial(activity);
                } else if ("ks".equalsIgnoreCase(FullScreenAdWrapper.this.adSource)) {
                    registerKsInterstitialListeners(FullScreenAdWrapper.this.ksInterstitialAd, FullScreenAdWrapper.this.listener);
                    KsAdManager.showInterstitialAd(FullScreenAdWrapper.this.ksInterstitialAd, activity);
                }
            }
        });
    }

    public FullScreenAd.AdEventListener getListener() {
        return listener;
    }

    /**
     * Must be called before the posted show runnable runs, because listeners are attached only at
     * that point; a null listener just turns every callback into a no-op.
     */
    @Override
    public void setListener(FullScreenAd.AdEventListener listener) {
        this.listener = listener;
    }
}
