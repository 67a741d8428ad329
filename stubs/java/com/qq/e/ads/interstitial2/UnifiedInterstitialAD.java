// Stand-in for com.qq.e.ads.interstitial2.UnifiedInterstitialAD (Tencent GDT ad SDK interstitial):
// loading reports received; showing (popup or full screen) reports opened and exposure, and closed
// VIDEO_MILLIS later, as after a watched video. getECPM returns a price the caller can compare. An
// empty position id is "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public static final int STAND_IN_ECPM = 100;
    public static final long VIDEO_MILLIS = 15000L;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public int getECPM() {
        return loaded ? STAND_IN_ECPM : -1;
    }

    /**
     * Bid results are dropped here; the real SDK reports them to its network.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(posId)) {
            GDTAdSdk.post(() -> listener.onNoAD(new AdError(4001, "position id is empty")));
            return;
        }
        GDTAdSdk.post(() -> {
            loaded = true;
            listener.onADReceive();
        }, listener::onRenderSuccess, listener::onVideoCached);
    }

    public void showAsPopupWindow(Activity activity) {
        show();
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    private void show() {
        if (!loaded) {
            return;
        }
        GDTAdSdk.post(listener::onADOpened, listener::onADExposure);
        GDTAdSdk.postDelayed(listener::onADClosed, VIDEO_MILLIS);
    }

    /**
     * Does nothing here, unlike the real close, which shuts the ad; onADClosed comes only from the
     * timer.
     */
    public void close() {
    }

    public void destroy() {
        loaded = false;
    }
}
