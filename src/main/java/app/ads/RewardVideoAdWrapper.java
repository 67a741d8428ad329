/*
 * Wraps one rewarded video ad from one of three ad networks behind the RewardAd interface, picking
 * the network by the adSource text tt, ks or gdt. A caller stores an AdListener and then calls
 * showRewardVideoAd, which hops to the main thread and, for tt and ks, installs network-specific
 * callbacks that forward events to that listener before showing the ad. Those callbacks record
 * showTime when the ad starts and, when it closes, ask AdManager2 to preload ads for groupId. The
 * gdt ad is handed to GdtAdManager with no listener wiring here.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdWrapper implements RewardAd {
    // 广告来源 gdt ks tt
    public String adSource;
    public String slotId;
    /**
     * Only the ks constructor sets this; a wrapper built from the tt constructor keeps 0, which is
     * then what its close callback passes to preloadAds.
     */
    public long groupId;
    public RewardVideoAD gdtAd;
    public TTRewardVideoAd ttAd;
    public KsRewardVideoAd ksAd;
    /**
     * Wall-clock milliseconds of the latest show or play-start callback; stays 0 until one
     * arrives.
     */
    public long showTime;
    public AdListener adListener;
    /**
     * Bound to the main looper at construction, whichever thread builds the wrapper, so every show
     * request runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RewardVideoAdWrapper(TTRewardVideoAd ad) {
        adSource = "tt";
        ttAd = ad;
    }

    public RewardVideoAdWrapper(KsRewardVideoAd ad, long aid, String slotId) {
        adSource = "ks";
        groupId = aid;
        ksAd = ad;
        this.slotId = slotId;
    }

    public RewardVideoAdWrapper(String adSource, String slotId) {
        this.adSource = adSource;
        this.slotId = slotId;
    }

    /**
     * The work is posted, so this returns before the ad shows. adSource is compared ignoring case;
     * a source other than tt, gdt or ks, or tt with no ttAd, does nothing.
     */
    @Override
    public void showRewardVideoAd(final Activity activity) {
        String msg="showRewardVideoAd this.adSource "+adSource;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // adListener is read when the posted task runs, so setAdListener must happen
                    // before then for events to reach it.
                    if ("tt".equalsIgnoreCase(adSource) && ttAd != null) {
                        attachTtListeners(ttAd, adListener);
                        ttAd.showRewardVideoAd(activity);
                    } else if ("gdt".equalsIgnoreCase(adSource)) {
                        GdtAdManager.showRewardVideo(gdtAd);
                    } else if ("ks".equalsIgnoreCase(adSource)) {
                        // attachKsListeners skips wiring when the ad reports it is not enabled,
                        // but the show call below still runs.
                        attachKsListeners(ksAd, adListener);
                        ksAd.showRewardVideoAd(activity, null);
                    }
                }
            });
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Each callback checks adListener for null, so a wrapper with no listener still shows its ad
     * and still preloads on close.
     */
    public final void attachTtListeners(TTRewardVideoAd ad, final AdListener adListener) {
        if (ad == null) {
            return;
        }
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                showTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (adListener != null) {
                    adListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                // Preloads after the ad closes, with a list holding only this wrapper's groupId
                // and a first argument of 0.
                List<Long> list=new ArrayList<>();
                list.add(groupId);
                AdManager2.getInstance().preloadAds(0, list);
            }

            @Override
            public void onVideoComplete() {
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }

            // Only the first three values reach the listener; the trailing int and String are
            // dropped.
            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                if (adListener != null) {
                    adListener.onRewardResult(b, i, s);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });
        // Download callbacks are attached only when getInteractionType returns 4; other
        // interaction types get none.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Set by the first active or finished callback of this listener; later calls leave
                // them unchanged.
                boolean downloadActive = false;
                boolean downloadFinished = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadActive) {
                        downloadActive = true;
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
                    if (!downloadFinished) {
                        downloadFinished = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    @Override
    public void setGdtAd(RewardVideoAD ad) {
        this.gdtAd = ad;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public RewardVideoAD getGdtAd() {
        return gdtAd;
    }

    @Override
    public KsRewardVideoAd getKsAd() {
        return ksAd;
    }

    public final void attachKsListeners(KsRewardVideoAd ad, final AdListener adListener) {
        // Returns without installing callbacks when the ad is null or isAdEnable is false, so no
        // events reach adListener in that case.
        if (ad == null || !ad.isAdEnable()) {
            return;
        }
        // Same forwarding as the tt wiring under ks callback names: a click becomes
        // onAdVideoBarClick and page dismiss becomes onAdClose plus a preload.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onPageDismiss() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                List<Long> list=new ArrayList<>();
                list.add(groupId);
                AdManager2.getInstance().preloadAds(0, list);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            // Play start takes the role of the tt show event: it stamps showTime and reports
            // onAdShow.
            @Override
            public void onVideoPlayStart() {
                showTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {

                String msg="onVideoSkipToEnd:"+l;
            }

            // This callback carries no reward details, so the listener receives true with a fixed
            // code of 0.
            @Override
            public void onRewardVerify() {
                if (adListener != null) {
                    adListener.onRewardResult(true,0,"");
                }
            }

            // Step rewards are received but not forwarded.
            @Override
            public void onRewardStepVerify(int i, int i1) {
            }
        });
    }
}
