// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative (Pangle ad SDK loader): every load answers on
// the main thread with stand-in ads (as many as the slot asks for); an empty code id is an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_NO_CODE_ID = 40004;

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers the error on the main thread and returns true when the slot has no code id. */
    private static boolean refuse(AdSlot slot, final ErrorSink sink) {
        if (slot != null && !TextUtils.isEmpty(slot.getCodeId())) {
            return false;
        }
        StubRuntime.post(new Runnable() {
            @Override
            public void run() {
                sink.onError(ERROR_NO_CODE_ID, "code id is empty");
            }
        });
        return true;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * Ads are built locally from the slot alone; the real loader fetches them from the ad server,
     * so its count and timing are not fixed as here.
     */
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (refuse(slot, listener::onError)) {
            return;
        }
        final List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            // Image modes 2 to 5 in turn: small, large, group and vertical image.
            ads.add(new TTFeedAd(slot.getCodeId(), 2 + i % 4));
        }
        StubRuntime.post(() -> listener.onFeedAdLoad(ads));
    }

    /**
     * timeoutMillis is ignored and onTimeout is never called, unlike the real loader, which gives
     * up with onTimeout once the time has passed.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        if (refuse(slot, listener::onError)) {
            return;
        }
        StubRuntime.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (refuse(slot, listener::onError)) {
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
        StubRuntime.post(() -> listener.onRewardVideoAdLoad(ad), listener::onRewardVideoCached,
                () -> listener.onRewardVideoCached(ad));
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        if (refuse(slot, listener::onError)) {
            return;
        }
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
        StubRuntime.post(() -> listener.onFullScreenVideoAdLoad(ad), listener::onFullScreenVideoCached,
                () -> listener.onFullScreenVideoCached(ad));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        if (refuse(slot, listener::onError)) {
            return;
        }
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context, slot.getExpressViewAcceptedWidth(),
                    slot.getExpressViewAcceptedHeight()));
        }
        StubRuntime.post(() -> listener.onNativeExpressAdLoad(ads));
    }
}
