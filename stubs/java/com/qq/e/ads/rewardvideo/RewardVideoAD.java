// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD (Tencent GDT ad SDK rewarded video): loading
// reports loaded; showing plays no video and reports shown, exposure, reward, video complete and
// closed, in that order. getECPM returns a price the caller can compare. An empty position id is
// an error.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static final int STAND_IN_ECPM = 100;
    public static final int VIDEO_DURATION_MILLIS = 15000;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public int getECPM() {
        return loaded ? STAND_IN_ECPM : -1;
    }

    public int getVideoDuration() {
        return VIDEO_DURATION_MILLIS;
    }

    public String getAdNetWorkName() {
        return "stand-in";
    }

    /**
     * Bid results are dropped here, unlike the real SDK.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            GDTAdSdk.post(() -> listener.onError(new AdError(4001, "position id is empty")));
            return;
        }
        GDTAdSdk.post(() -> {
            loaded = true;
            listener.onADLoad();
        }, listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        final Map<String, Object> data = new HashMap<>();
        data.put("transId", posId + ":" + System.currentTimeMillis());
        // All five events fire in one main-thread turn with no video, whereas the real ad rewards
        // only after playback.
        GDTAdSdk.post(listener::onADShow, listener::onADExpose, () -> listener.onReward(data),
                listener::onVideoComplete, listener::onADClose);
    }
}
