/*
 * Full-screen branch of loadRewardVideoAd. When the ad loads, it attaches
 * FullScreenVideoLoadListener and shows the ad in the top activity; that listener reads type,
 * callback and isReward from this object. Load errors are ignored.
 */
package app.ads;

public class FullScreenVideoLoadCallback implements FullScreenAd.FullScreenAdListener {

  public FullScreenVideoLoadCallback(String type, ResultCallback callback,
    AdCallbacks.AdCloseListener adCloseListener) {
    this.type = type;
    this.callback = callback;
    this.adCloseListener = adCloseListener;
    // Starts true, so a close with no reward result and no skip still counts as rewarded; only
    // onSkippedVideo or a false reward result clears it.
    this.isReward = true;
  }
  public final String type;
  public final ResultCallback callback;
  public final AdCallbacks.AdCloseListener adCloseListener;
  public boolean isReward;

  @Override
  public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
    if (fullScreenAd != null) {
      Analytics.trackEvent("reward_video_ad_success");
      fullScreenAd.setListener(new FullScreenVideoLoadListener(this));
      fullScreenAd.showFullScreenVideoAd(ActivityTracker.getInstance().getTopActivity());
    }
  }

  @Override
  public void onError(int code, String msg) {
  }
}
