/*
 * Common interface over several networks' reward video ads: it shows the ad, holds its AdListener
 * and exposes the network-specific ad objects.
 */
package app.ads;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * A loaded reward video ad of one network. Set the listener before showing it.
 */
public interface RewardAd {
    void showRewardVideoAd(Activity activity);

    AdListener getAdListener();

    void setAdListener(AdListener adListener);

    /**
     * Ties the object to a GDT ad; the Ks ad has only a getter here.
     */
    void setGdtAd(RewardVideoAD ad);

    RewardVideoAD getGdtAd();

    KsRewardVideoAd getKsAd();

    /** The network's unit id of the ad. */
    String getSlotId();

    /** Answer of a reward video load: one of the two methods is called. */
    interface RewardAdListener {
        void onError(int code, String msg);

        void onRewardAdLoaded(RewardAd rewardAd);
    }
}
