/*
 * Handles the server reply for one prize the wheel landed on. On a reply with code 1 it stores the
 * new remaining-draw count. It then shows a toast or a reward dialog, chosen by the prize kind.
 * Every path that reaches the end refreshes the remaining text and schedules a reload of the turn
 * table. Its activity and turn item are read later by the dialog listeners it creates.
 */
package com.app.quba.luckywheel;

import android.app.Dialog;

import app.ads.ApiCallback;
import app.ads.Logger3;
import app.ads.ReportTask.MainHandler;
import app.ads.RewardDialogs;
import common.TurnTable;
import app.ads.ToastUtil;

import org.json.JSONObject;

public class DrawResultCallback extends ApiCallback {
    public final LuckyWheelActivity activity;
    public final TurnTable.TurnItem turnItem;

    public DrawResultCallback(LuckyWheelActivity activity, TurnTable.TurnItem turnItem) {
        this.activity = activity;
        this.turnItem = turnItem;
    }

    @Override
    public void onSuccess(String result) {
        Logger3.log(LuckyWheelActivity.logTag, "result111: result:" + result);
        try {
            JSONObject respJson = new JSONObject(result);
            int code = respJson.optInt("code");
            // Any other code leaves the UI as it is and falls through to the remain refresh below.
            if (code == 1) {
                JSONObject rDataJson = respJson.optJSONObject("data");
                String rewardTitle = rDataJson.optString("reward_title", "");
                String rewardInfo = rDataJson.optString("reward_info", "");
                int coin = rDataJson.optInt("coin", 0);
                String buttonDesc = rDataJson.optString("button_desc", "");
                boolean canWatchTV = rDataJson.optBoolean("canWatchTV", false);
                boolean needWatchAd = rDataJson.optBoolean("needWatchAD", false);
                int adType = rDataJson.optInt("adType", 0);
                int videoAdType = rDataJson.optInt("videoAdType", 0);
                String randomNo = rDataJson.optString("randomNo");
                // The count arrives as a string, and a missing field parses as 0, which blocks
                // further draws. A non-numeric value throws, skips the dialog and drops to the
                // catch.
                activity.remainCount = Integer.parseInt(rDataJson.optString("remain", "0"));
                if (turnItem.isMessagePrize()) {
                    ToastUtil.show(activity, rewardInfo);
                } else if (turnItem.isCoinPrize()) {
                    // A reply arriving after the activity has closed must not build a dialog on
                    // it; this early return also skips the refresh at the end.
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    Dialog dialog = RewardDialogs.buildRedPacketDialog(rewardTitle,
                            coin, buttonDesc, 12100, true, false, adType, 0, new ContinueDrawListener(this));

                    activity.refreshUserInfo(coin);
                    // An already-showing dialog returns here, which also skips updateRemainText
                    // and the delayed reload.
                    if (dialog.isShowing()) {
                        return;
                    }

                    dialog.show();
                } else if (turnItem.isAdPrize()) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    // needWatchAd from the reply is passed through. Closing this dialog's ad hands
                    // the randomNo on to submitAdReward.
                    Dialog dialog = RewardDialogs.buildRedPacketDialog(rewardTitle,
                            coin, buttonDesc, 12100, true, needWatchAd, adType, 0, new RewardAdCloseListener(this, randomNo));

                    if (dialog.isShowing()) {
                        return;
                    }
                    dialog.show();
                }
            }
        } catch (Exception e) {
        }
        // Runs even when parsing threw, because the catch is empty.
        activity.updateRemainText();
        // The 300 ms delay runs RemainRefreshTask, which reloads the turn table without rebuilding
        // the wheel.
        MainHandler.getInstance().postDelayed(new RemainRefreshTask(this), 300L);
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger3.log(LuckyWheelActivity.logTag, "result111: OnFailed:" + msg);
    }
}
