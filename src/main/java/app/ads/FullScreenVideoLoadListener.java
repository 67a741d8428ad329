/*
 * Handles events for the full-screen ad from loadRewardVideoAd. It tracks the reward flag through
 * reward and skip events, and on close either shows a failure toast or runs the reward action
 * chosen by the type string.
 */
package app.ads;

import android.widget.Toast;

import com.app.quba.base.QubaApplication;

public class FullScreenVideoLoadListener implements FullScreenAd.AdEventListener {

  public FullScreenVideoLoadListener(FullScreenVideoLoadCallback outer) {
    this.outer = outer;
  }
  public final FullScreenVideoLoadCallback outer;

  @Override
  public void onRewardResult(boolean isReward, int rewardType, String source) {
    // Replaces the flag, which starts true in FullScreenVideoLoadCallback.
    outer.isReward = isReward;
    String logs = "onRewardVerify 2" + outer.isReward;
  }

  @Override
  public void onAdShow() {
  }

  @Override
  public void onAdVideoBarClick() {
  }

  @Override
  public void onAdClose() {
    Logger.log("onAdClose", "onAdClose" + outer.type);
    // Skipped or unrewarded views show a toast and stop, so no reward action runs.
    if (!outer.isReward) {
      Toast.makeText(QubaApplication.getContext(), "跳过视频，获取奖励失败", Toast.LENGTH_SHORT)
        .show();
      return;
    }
    // Dispatch on type: "videoWithdraw" and "oneWithdraw" complete tasks, the lucky wheel calls
    // its close listener, the listed game and home types call the callback with null, and any
    // other type claims a bubble reward.
    if ("videoWithdraw".equals(outer.type)) {
      AccountManager.getInstance().completeTaskReward(outer.callback);
    } else if ("oneWithdraw".equals(outer.type)) {
      AccountManager.getInstance().completeTask(outer.type, null);
    } else if ("lucky_wheel_ad_video".equals(outer.type)) {
      outer.adCloseListener.onAdClose();
    } else if ("game_activity_ad".equals(outer.type)
      || "ks_video_home".equals(outer.type)
      || "ks_video_home_force".equals(outer.type)
      || "song_guess_withdraw".equals(outer.type)) {
      if (outer.callback != null) {
        outer.callback.call(null);
      }
    } else {
      // Unlike RewardVideoLoadListener, "ks_qipao_home" falls through to here.
      AccountManager.getInstance().claimBubbleReward(outer.type, outer.callback);
    }
  }

  @Override
  public void onVideoComplete() {
  }

  @Override
  public void onSkippedVideo() {
    // A skip clears the flag even if a reward result arrived earlier.
    outer.isReward = false;
  }

  @Override
  public void onVideoError() {
  }
}
