package app.ads;

/**
 * Reward-video branch of showRewardVideoAd. When the ad loads, it attaches RewardVideoShowListener
 * with the shared reward flag and shows the ad in the top activity. A load error is forwarded to
 * the caller's onError.
 */
public class RewardVideoShowCallback implements RewardAd.RewardAdListener {

  public RewardVideoShowCallback(AdCallbacks.RewardAdListener listener, int codeId,
    boolean[] isRewardHolder) {
    this.listener = listener;
    this.codeId = codeId;
    this.isRewardHolder = isRewardHolder;
  }
  public final AdCallbacks.RewardAdListener listener;
  public final int codeId;
  public final boolean[] isRewardHolder;

  @Override
  public void onRewardAdLoaded(RewardAd rewardAd) {
    if (rewardAd != null) {
      // The ad is handed to the listener so the close handler can report it.
      rewardAd.setAdListener(new RewardVideoShowListener(this, rewardAd));
      rewardAd.showRewardVideoAd(ActivityTracker.getInstance().getTopActivity());
    }
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) {
      listener.onError(msg);
    }
  }
}
