/*
 * Half/full-screen branch of showHalfFullVideoAd. When the ad loads, it attaches
 * HalfFullVideoListener, which shares this object's listener and reward flag, and shows the ad
 * with showAd in the top activity. Load errors are ignored.
 */
package app.ads;

public class HalfFullVideoCallback implements FullScreenAd.FullScreenAdListener {

  public HalfFullVideoCallback(AdCallbacks.RewardAdListener rewardVideoAdCallback,
    boolean[] isRewardHolder) {
    this.listener = rewardVideoAdCallback;
    this.isRewardHolder = isRewardHolder;
  }
  public final AdCallbacks.RewardAdListener listener;
  public final boolean[] isRewardHolder;

  @Override
  public void onFullScreenAdLoaded(FullScreenAd halfFullAd) {
    if (halfFullAd != null) {
      Analytics.trackEvent("half_full_video_ad_success");
      halfFullAd.setListener(new HalfFullVideoListener(this));
      halfFullAd.showAd(ActivityTracker.getInstance().getTopActivity());
    }
  }

  @Override
  public void onError(int code, String msg) {
  }
}
