/*
 * Handles events for the reward video from loadRewardVideoAd. It records the reward flag, and on
 * close posts the show report, then either shows a failure toast or runs the reward action chosen
 * by the type string.
 */
package app.ads;

import android.widget.Toast;

import com.app.quba.base.QubaApplication;

public class RewardVideoLoadListener implements AdListener {

  public RewardVideoLoadListener(RewardVideoLoadCallback outer, RewardAd rewardAd) {
    this.outer = outer;
    this.rewardAd = rewardAd;
    // Starts false, so a close without a reward result counts as a failure.
    this.isReward = false;
  }
  public final RewardVideoLoadCallback outer;
  public final RewardAd rewardAd;
  public boolean isReward;

  @Override
  public void onRewardResult(boolean isReward, int rewardType, String source) {
    this.isReward = isReward;
  }

  @Override
  public void onAdShow() {
  }

  @Override
  public void onAdVideoBarClick() {
  }

  @Override
  public void onAdClose() {
    Logger.log("UAD", "onAdClose:" + outer.type + "  isReward=" + isReward);
    // The report is sent before the reward check, so unrewarded views are reported too.
    AdCallbacks.reportAdShow(rewardAd, outer.codeId, isReward);
    if (!isReward) {
      Toast.makeText(QubaApplication.getContext(), "跳过视频,获取奖励失败", Toast.LENGTH_LONG)
        .show();
      return;
    }
    // Same dispatch as FullScreenVideoLoadListener, except "ks_qipao_home" here calls the callback
    // instead of claiming a bubble reward.
    if ("videoWithdraw".equals(outer.type)) {
      AccountManager.getInstance().completeTaskReward(outer.callback);
    } else if ("oneWithdraw".equals(outer.type)) {
      AccountManager.getInstance().completeTask(outer.type, null);
    } else if ("lucky_wheel_ad_video".equals(outer.type)) {
      outer.adCloseListener.onAdClose();
    } else if ("game_activity_ad".equals(outer.type)
      || "ks_video_home".equals(outer.type)
      || "ks_video_home_force".equals(outer.type)
      || "ks_qipao_home".equals(outer.type)
      || "song_guess_withdraw".equals(outer.type)) {
      if (outer.callback != null) {
        outer.callback.call(null);
      }
    } else {
      AccountManager.getInstance().claimBubbleReward(outer.type, outer.callback);
    }
  }


  @Override
  public void onVideoComplete() {
  }

  @Override
  public void onVideoError() {
  }

  @Override
  public void onSkippedVideo() {
  }
}
