/*
 * Reward-video branch of loadRewardVideoAd. It attaches RewardVideoLoadListener, passing the ad so
 * the listener can report it on close, tracks a success event, and shows the ad right away in the
 * top activity. Load errors are ignored.
 */
package app.ads;

public class RewardVideoLoadCallback implements RewardAd.RewardAdListener {

  public RewardVideoLoadCallback(String type, int codeId,
    ResultCallback callback, AdCallbacks.AdCloseListener adCloseListener) {
    this.type = type;
    this.codeId = codeId;
    this.callback = callback;
    this.adCloseListener = adCloseListener;
  }
  public final String type;
  public final int codeId;
  public final ResultCallback callback;
  public final AdCallbacks.AdCloseListener adCloseListener;

  @Override
  public void onRewardAdLoaded(RewardAd rewardAd) {
    if (rewardAd != null) {
      Analytics.trackEvent("reward_video_ad_success");
      rewardAd.setAdListener(new RewardVideoLoadListener(this, rewardAd));
      // 直接展示广告
      rewardAd.showRewardVideoAd(ActivityTracker.getInstance().getTopActivity());
    }
  }

  @Override
  public void onError(int code, String msg) {
  }
}
