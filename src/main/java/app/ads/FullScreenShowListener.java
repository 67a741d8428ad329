package app.ads;

import android.os.Bundle;

import com.app.quba.base.QubaApplication;
import com.huawei.hms.analytics.HiAnalytics;

public class FullScreenShowListener implements FullScreenAd.AdEventListener {

  public FullScreenShowListener(FullScreenShowCallback outer) {
    this.outer = outer;
  }
  public final FullScreenShowCallback outer;

  @Override
  public void onRewardResult(boolean isReward, int rewardType, String source) {
    // Stores the result in the shared flag that onAdClose reads.
    this.outer.isRewardHolder[0] = isReward;
  }

  @Override
  public void onAdShow() {
    if (outer.listener != null) {
      outer.listener.onAdShow();
    }
    // The display event is sent with an empty bundle.
    Bundle bundle =new Bundle();

    HiAnalytics.getInstance(QubaApplication.getContext()).onEvent("AdDisplay", bundle);
  }

  @Override
  public void onAdVideoBarClick() {
  }

  @Override
  public void onAdClose() {
    // The flag is still false if the ad closes before any reward result arrives.
    if (outer.listener != null) {
      outer.listener.onRewardVerify(outer.isRewardHolder[0]);
    }
  }


  @Override
  public void onVideoComplete() {
    if (outer.listener != null) {
      // Reports completion separately from the reward check done on close.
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
