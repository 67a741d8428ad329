/*
 * Full-screen branch of showRewardVideoAd. When the ad loads, it attaches FullScreenShowListener,
 * which shares this object's listener and reward flag, and shows the ad in the top activity. Load
 * errors end here without reaching the caller's onError.
 */
package app.ads;

public class FullScreenShowCallback implements FullScreenAd.FullScreenAdListener {

  public FullScreenShowCallback(AdCallbacks.RewardAdListener listener,
    boolean[] isRewardHolder) {
    this.listener = listener;
    this.isRewardHolder = isRewardHolder;
  }
  public final AdCallbacks.RewardAdListener listener;
  public final boolean[] isRewardHolder;

  @Override
  public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
    if (fullScreenAd != null) {
      Analytics.trackEvent("reward_video_ad_success");
      fullScreenAd.setListener(new FullScreenShowListener(this));
      fullScreenAd.showFullScreenVideoAd(ActivityTracker.getInstance().getTopActivity());
    }
  }

  @Override
  public void onError(int code, String msg) {
  }
}
