/*
 * Static helpers that load interstitial, splash, reward video and full-screen video ads through
 * KsAdSDK and report the results to the caller's listener. init must run first: the splash, reward
 * and full-screen loaders check initSdk and reject with 30006 otherwise. Every SDK failure or
 * empty result follows one rule: while an AdExtras is present and not yet handled, it receives
 * handle("ks"); otherwise the listener's onError receives the code. On success only the first
 * returned ad is wrapped and passed on, and showInterstitialAd later plays a loaded interstitial.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class KsAdManager {

    /**
     * Set only after KsAdSDK.init returns without throwing; it stays false if init fails, which
     * blocks the loaders that check it.
     */
    public static boolean initSdk = false;


    /**
     * Builds the SdkConfig from the app id, the package name as app name, notifications on and the
     * given debug flag; any exception is printed and swallowed.
     */
    public static void doInit(Context context, String appId, boolean isDebug) {
        try {
            KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).appName(context.getPackageName()).
                    showNotification(true).debug(isDebug).build());
            initSdk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doInit; calling it again re-runs KsAdSDK.init with the new settings.
     */
    public static void init(Context context, String appId, boolean isDebug) {
        doInit(context, appId, isDebug);
    }

    public static void loadInterstitialAd2(AdRequest adRequest, final FullScreenAd.FullScreenAdListener fullScreenAdListener, AdExtras adExtras, String sdkName) {
        // Unit ids must be decimal numbers, or parseLong throws NumberFormatException to the
        // caller; adNum(1) asks the SDK for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.getUnitId())).adNum(1).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            // Called with the request result code; ignored here, as in every loader.
            @Override
            public void onRequestResult(int code) {
            }

            @Override
            public void onError(int code, String msg) {
                // While the extras are not yet handled, the failure goes to handle("ks") instead of
                // the listener, so the caller can try another source.
                if (adExtras != null && !adExtras.isHandled()) {
                    adExtras.handle("ks");
                } else if (fullScreenAdListener != null) {
                    fullScreenAdListener.onError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list is treated like an SDK error, with its own code -1.
                if (list == null || list.size() == 0) {
                    if (adExtras != null && !adExtras.isHandled()) {
                        adExtras.handle("ks");
                    } else if (fullScreenAdListener != null) {
                        fullScreenAdListener.onError(-1, "请求KS模版插屏广告无返回数据");
                    }
                    return;
                }
                // Wrappers are collected only when a listener exists.
                List<FullScreenAdWrapper> adWrapperList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    FullScreenAdWrapper fullScreenAdWrapper = new FullScreenAdWrapper(list.get(i));
                    if (fullScreenAdListener != null) {
                        adWrapperList.add(fullScreenAdWrapper);
                    }
                }
                if (fullScreenAdListener != null) {
                    // When a listener exists the list holds at least one wrapper here, since the
                    // empty case returned above; only the first is handed on.
                    fullScreenAdListener.onFullScreenAdLoaded(adWrapperList.get(0));
                }
            }
        });
    }

    public static void loadSplashAd(final AdRequest adRequest, final AdLoadResult.AdLoadListener adLoadListener, final AdExtras adExtras) {
        // Rejected requests go straight to the listener with 30006 and never to adExtras, so no
        // fallback is tried.
        if (adRequest == null || !initSdk) {
            if (adLoadListener != null) {
                adLoadListener.onError(30006, "请求KS开屏广告错误");
            }
            return;
        }

        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.getUnitId())).build();
        // A null load manager reports 30007 directly to the listener, bypassing adExtras.
        if (KsAdSDK.getLoadManager() == null) {
            adLoadListener.onError(30007, "ks sdk not init");
            return;
        }
        // The result arrives through the callbacks below; this method returns before the ad loads.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onError(int code, String msg) {
                if (adExtras != null && !adExtras.isHandled()) {
                    adExtras.handle("ks");
                } else if (adLoadListener != null) {
                    adLoadListener.onError(code, msg);
                }
                // Logged on every SDK error, whether the fallback or the listener took it.
                Log.e("uad_log", "请求KS开屏广告失败 " + code + " : " + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // A null ad counts as a failure with code -1.
                if (ksSplashScreenAd == null) {
                    if (adExtras != null && !adExtras.isHandled()) {
                        adExtras.handle("ks");
                    } else if (adLoadListener != null) {
                        adLoadListener.onError(-1, "请求KS开屏广告无返回数据");
                    }
                    return;
                }
                SplashAdWrapper splashAdWrapper = new SplashAdWrapper(ksSplashScreenAd);
                if (adLoadListener != null) {
                    // The ready callback receives the wrapped ad; with no listener the loaded ad
                    // is simply dropped.
                    adLoadListener.onAdReady(splashAdWrapper);
                }
            }
        });
    }

    public static void loadRewardVideoAd(final AdRequest adRequest, final RewardAd.RewardAdListener rewardAdListener, final AdExtras adBackUp, final String logStr) {
        if (adRequest == null || !initSdk) {
            if (rewardAdListener != null) {
                rewardAdListener.onError(30006, "请求KS激励视频广告错误");
            }
            return;
        }

        // Marks the request with ad type 1 before loading; the full-screen loader sets the same
        // value.
        adRequest.setAdType(1);
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.getUnitId())).build();
        // Unlike the splash loader, a missing load manager here goes through the AdExtras fallback
        // first.
        if (KsAdSDK.getLoadManager() == null) {
            if (adBackUp != null && !adBackUp.isHandled()) {
                adBackUp.handle("ks");
            } else if (rewardAdListener != null) {
                rewardAdListener.onError(30007, "ks sdk not init");
            }
            return;
        }

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onError(int code, String msg) {
                // Same fallback rule as the other loaders, with an extra log line when the
                // fallback takes the failure.
                if (adBackUp != null && !adBackUp.isHandled()) {
                    Log.e("uad_log", "请求KS激励视频广告onBackupList");
                    adBackUp.handle("ks");
                } else if (rewardAdListener != null) {
                    rewardAdListener.onError(code, msg);
                }
                // The log line carries the unit id as well as the code and message.
                Log.e("uad_log", "请求KS激励视频广告失败 " + code + " : " + msg + "unitid=" + adRequest.getUnitId());
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Empty result: fallback first, then -1 to the listener.
                if (list == null || list.size() == 0) {
                    if (adBackUp != null && !adBackUp.isHandled()) {
                        adBackUp.handle("ks");
                    } else if (rewardAdListener != null) {
                        rewardAdListener.onError(-1, "请求KS激励视频广告无返回数据");
                    }
                    return;
                }
                // Only the first ad is used; the slot and unit ids travel with the wrapper.
                RewardVideoAdWrapper rewardVideoAdWrapper = new RewardVideoAdWrapper(list.get(0), adRequest.getSlotId(), adRequest.getUnitId());
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardAdLoaded(rewardVideoAdWrapper);
                }
            }
        });
    }


    public static void loadFullScreenVideoAd2(final AdRequest adRequest, final FullScreenAd.FullScreenAdListener fullScreenAdListener, final AdExtras adExtras, String sdkName) {
        // Same 30006 guard as the splash and reward loaders.
        if (adRequest == null || !initSdk) {
            if (fullScreenAdListener != null) {
                fullScreenAdListener.onError(30006, "请求KS全屏视频广告错误");
            }
            return;
        }

        adRequest.setAdType(1);
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.getUnitId())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onError(int code, String msg) {
                if (adExtras != null && !adExtras.isHandled()) {
                    adExtras.handle("ks");
                } else if (fullScreenAdListener != null) {
                    fullScreenAdListener.onError(code, msg);
                }
                // Logged regardless of which path handled the error.
                Log.e("uad_log", "请求KS全屏视频广告失败 " + code + " : " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list follows the same fallback rule with code -1.
                if (list == null || list.size() == 0) {
                    if (adExtras != null && !adExtras.isHandled()) {
                        adExtras.handle("ks");
                    } else if (fullScreenAdListener != null) {
                        fullScreenAdListener.onError(-1, "请求KS全屏视频广告无返回数据");
                    }
                    return;
                }
                // Ads beyond the first are dropped.
                FullScreenAdWrapper fullScreenAdWrapper = new FullScreenAdWrapper(list.get(0));
                if (fullScreenAdListener != null) {
                    fullScreenAdListener.onFullScreenAdLoaded(fullScreenAdWrapper);
                }
            }
        });
    }


    /**
     * Does nothing for a null ad.
     */
    public static void showInterstitialAd(KsInterstitialAd ksInterstitialAd, Activity activity) {
        if (ksInterstitialAd != null) {
            // Play config: sound off, portrait, no thirty-second skip and no show scene; the
            // setters ignore their arguments, so these values cannot be changed.
            ksInterstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig() {
                @Override
                public boolean isVideoSoundEnable() {
                    return false;
                }

                @Override
                public boolean isShowLandscape() {
                    return false;
                }

                @Override
                public void setShowLandscape(boolean b) {

                }

                @Override
                public boolean isSkipThirtySecond() {
                    return false;
                }

                @Override
                public void setSkipThirtySecond(boolean b) {

                }

                @Override
                public void setVideoSoundEnable(boolean b) {

                }

                @Override
                public String getShowScene() {
                    return null;
                }

                @Override
                public void setShowScene(String s) {
                }
            });
        }
    }
}
