/*
 * Forwards half/full-screen ad events to the caller. The reward result goes into the shared flag,
 * and on close that flag is passed to onRewardVerify.
 */
package app.ads;

public class HalfFullVideoListener implements FullScreenAd.AdEventListener {

  public HalfFullVideoListener(HalfFullVideoCallback outer) {
    this.outer = outer;
  }
  public final HalfFullVideoCallback outer;

  @Override
  public void onRewardResult(boolean isReward, int rewardType, String source) {
    // Stored for onAdClose; it stays false if no result arrives.
    this.outer.isRewardHolder[0] = isReward;
  }

  @Override
  public void onAdShow() {
    if (outer.listener != null) {
      outer.listener.onAdShow();
    }
  }

  @Override
  public void onAdVideoBarClick() {
  }

  @Override
  public void onAdClose() {
    if (outer.listener != null) {
      outer.listener.onRewardVerify(outer.isRewardHolder[0]);
    }
  }


  @Override
  public void onVideoComplete() {
    // Completion is reported apart from the close-time reward check.
    if (outer.listener != null) {
      outer.listener.onReward();
    }
  }

  @Override
  public void onVideoError() {
  }


  @Override
  public void onSkippedVideo() {

  }
}
