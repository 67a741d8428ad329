// Stand-in for com.kwad.sdk.api.KsLoadManager (Kuaishou ad SDK loader): every load answers on the
// main thread with stand-in ads (as many as the scene asks for); a position id of 0 or less is an
// error. A content page comes back at once; a feed entry answers on the main thread with the entry
// type 1.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load except loadContentPage first goes through refuse, which posts ERROR_BAD_POS_ID to the
 * listener's onError and stops the load when the scene is null or its position id is 0 or less;
 * the list loads then build one new ad per getAdNum, so an ad number of 0 or less yields an empty
 * list, and the splash load ignores the number.
 */
public class KsLoadManager {
    public static final int ERROR_BAD_POS_ID = 40003;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface EntryElementListener<T> {
        void onEntryLoad(T entry);

        void onError(int code, String msg);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private static boolean refuse(KsScene scene, ErrorSink sink) {
        if (scene != null && scene.getPosId() > 0) {
            return false;
        }
        KsAdSDK.post(() -> sink.onError(ERROR_BAD_POS_ID, "bad position id"));
        return true;
    }

    private interface Maker<T> {
        T make();
    }

    private static <T> List<T> make(KsScene scene, Maker<T> maker) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.getAdNum(); i++) {
            ads.add(maker.make());
        }
        return ads;
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (refuse(scene, listener::onError)) {
            return;
        }
        final List<KsRewardVideoAd> ads = make(scene, KsRewardVideoAd::new);
        KsAdSDK.post(() -> listener.onRequestResult(ads.size()), () -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (refuse(scene, listener::onError)) {
            return;
        }
        final List<KsFullScreenVideoAd> ads = make(scene, KsFullScreenVideoAd::new);
        KsAdSDK.post(() -> listener.onRequestResult(ads.size()), () -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (refuse(scene, listener::onError)) {
            return;
        }
        final List<KsInterstitialAd> ads = make(scene, KsInterstitialAd::new);
        KsAdSDK.post(() -> listener.onRequestResult(ads.size()), () -> listener.onInterstitialAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (refuse(scene, listener::onError)) {
            return;
        }
        KsAdSDK.post(() -> listener.onRequestResult(1), () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener) {
        if (refuse(scene, listener::onError)) {
            return;
        }
        KsAdSDK.post(() -> listener.onEntryLoad(new KsEntryElement(1)));
    }
}
