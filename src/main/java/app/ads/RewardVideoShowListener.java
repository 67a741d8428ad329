/*
 * Forwards reward-video events to the caller. It records the reward result in the shared flag, and
 * on close posts the show report and then passes that flag to onRewardVerify.
 */
package app.ads;

import android.os.Bundle;

import com.app.quba.base.QubaApplication;
import com.huawei.hms.analytics.HiAnalytics;

public class RewardVideoShowListener implements AdListener {

  public RewardVideoShowListener(RewardVideoShowCallback outer, RewardAd rewardAd) {
    this.outer = outer;
    this.rewardAd = rewardAd;
  }
  public final RewardVideoShowCallback outer;
  public final RewardAd rewardAd;

  @Override
  public void onRewardResult(boolean isReward, int rewardType, String source) {
    // Written into the flag array shared with FullScreenShowCallback.
    outer.isRewardHolder[0] = isReward;
  }

  @Override
  public void onAdShow() {
    // Here the success event is tracked on show, not on load.
    Analytics.trackEvent("reward_video_ad_success");
    if (outer.listener != null) {
      outer.listener.onAdShow();
    }
    Bundle bundle =new Bundle();

    HiAnalytics.getInstance(QubaApplication.getContext()).onEvent("AdDisplay", bundle);
  }

  @Override
  public void onAdVideoBarClick() {
  }

  @Override
  public void onAdClose() {
    // The report goes out before the caller learns the result, and it uses the same flag.
    AdCallbacks.reportAdShow(rewardAd, outer.codeId, outer.isRewardHolder[0]);
    if (outer.listener != null) {
      outer.listener.onRewardVerify(outer.isRewardHolder[0]);
    }
  }

  @Override
  public void onVideoComplete() {
    if (outer.listener != null) {
      // Completion is reported separately from onRewardVerify.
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
