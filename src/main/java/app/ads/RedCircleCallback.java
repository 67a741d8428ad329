/*
 * Applies a server reply to a red-circle report to one channel's TaskState. On code 1 it builds a
 * CircleTask from data, copies its values into the state, redraws the circle and posts events. It
 * then either shows the extra-reward dialog, which halts the circle until DismissListener resumes
 * it, or keeps the progress animation running. Any other code, or a failed call, stops the channel
 * through the manager.
 */
package app.ads;

import com.app.quba.mainhome.QubaHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RedCircleCallback extends ApiCallback {
    public final RedCircleManager.TaskState state;
    public final RedCircleManager.ReportStage stage;
    public final RedCircleManager manager;

    public RedCircleCallback(final RedCircleManager manager, RedCircleManager.TaskState state, RedCircleManager.ReportStage stage) {
        this.manager = manager;
        this.state = state;
        this.stage = stage;
    }

    @Override
    public void onSuccess(String body) {
        try {
            Logger.a("RedCircleManager", body);
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            // Only a code of 1 counts as success; any other code stops the channel.
            if (code == 1) {
                JSONObject data = json.getJSONObject("data");
                CircleTask task = CircleTask.a(data);
                if (task != null) {
                    // lastTaskId is static, so it holds the task of whichever channel replied
                    // last.
                    RedCircleManager.lastTaskId = task.d();
                    state.task = task;
                    state.progress = task.e();
                    state.hasMore = task.j();
                    // A negative value from the server is clamped so the animation starts from 0.
                    if (state.progress < 0) {
                        state.progress = 0;
                    }
                    // Only READING reports count as reads. readCount is also cleared by resume,
                    // pause and reset, while sessionReadCount is cleared only by resume.
                    if (stage == RedCircleManager.ReportStage.READING) {
                        state.readCount++;
                        state.sessionReadCount++;
                    }
                    int coins = task.c();
                    // This is passed as the refresh flag. For example, 5 coins on a READING reply
                    // gives true, while 5 coins on an ENTRY reply gives false.
                    boolean beforeReward = coins > 0 && stage == RedCircleManager.ReportStage.READING;
                    // No view was set when no screen has shown the circle yet, as in the
                    // review-mode home, whose exit still sends the end report.
                    RedCircleManager.RedCircleView view = manager.getView();
                    if (view != null) {
                        Logger3.a("onUpdateView", task.a() + "getCircleTips" + state.type.name );
                        view.showCircle(state.task.i(), state.task.f(), task.a(), state.task.c(), beforeReward);
                    }
                    // User info is refreshed whenever coins were earned, and on every entry report
                    // even with no coins.
                    if (coins > 0 || stage == RedCircleManager.ReportStage.ENTRY) {
                        AccountManager.getInstance().refreshUserInfo();
                    }
                    EventBus.b().a(new CircleProgressEvent(1, 0.0, coins));
                    JSONObject handReward = data.optJSONObject("handRewardInfo");
                    if (handReward != null) {
                        // On the home screen the hand reward goes out as an event; on any other
                        // screen a toast shows it directly.
                        if (ActivityTracker.getInstance().getTopActivity() instanceof QubaHomeActivity) {
                            EventBus.b().a(new CashRewardEvent(1, handReward.optInt("cash"), handReward.optInt("coin")));
                        } else {
                            RewardDialogs.showRewardToast(handReward.optInt("cash"), handReward.optInt("coin"));
                        }
                    }
                    JSONObject extra = data.optJSONObject("extraReward");
                    boolean cash_ad = data.optBoolean("showDialogAd");
                    boolean insert_ad = data.optBoolean("showInsertAd");
                    // With an extra reward the circle halts and a dialog takes over; without one
                    // the animation carries on.
                    if (extra != null) {
                        Analytics2.track("red_circle");

                        ExtraReward reward = new ExtraReward();
                        reward.a(extra.optInt("cash"));
                        reward.c(extra.optInt("normalCash"));
                        reward.b(extra.optInt("coin"));
                        reward.b(extra.optString("btnText"));
                        reward.a(extra.optString("bottomTip"));
                        reward.c(extra.optString("normalReward"));
                        // The dialog only opens when a circle view exists. The view is set as not
                        // dismissible, and the timer and request are stopped with a claim tip
                        // until DismissListener resumes the channel.
                        if (view != null) {
                            manager.dialog = RewardDialogs.showHomeRewardDialog(reward, state.type.type, cash_ad, insert_ad);
                            manager.dialog.setOnDismissListener(new DismissListener(this, view));
                            if (!manager.dialog.isShowing()) {
                                manager.dialog.show();
                            }
                            view.showDialog("", "", false);
                            manager.stopWithTip(state.type, "点击领取现金红包");
                        }
                    } else {
                        manager.animateProgress(state.type);
                    }
                }
            } else {
                manager.stop(state.type);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String desc) {
        manager.stop(state.type);
    }
}
