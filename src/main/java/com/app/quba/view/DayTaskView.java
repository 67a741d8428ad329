/*
 * Shows one daily task row from a TaskItem, with either an action button or a running countdown in
 * its place. bind fills the texts and picks button or countdown from item.countdown. It then
 * enables the button by per-stype status rules and installs a click handler that dispatches on
 * stype to screens, reward video ads or home tabs. startCountDown drives a one-second
 * CountDownTimer that writes hours:minutes:seconds through formatTime and broadcasts
 * refresh_redtask when it ends. Detaching cancels the timer, and reattaching restarts it from the
 * saved deadline.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.quba.R;
import com.app.quba.WithdrawActivity;
import com.app.quba.ad.DrawAdActivity;
import com.app.quba.base.QubaApplication;
import com.app.quba.luckywheelnew.LuckyWheelNewActivity;
import com.app.quba.ttcontent.NovelChannelActivity;
import com.app.quba.webview.X5WebviewActivity;

import app.ads.ActivityTracker;
import app.ads.Analytics;
import app.ads.AccountManager;
import app.ads.AdCallbacks;
import app.ads.Logger;
import app.ads.ResultCallback;
import app.ads.TaskItem;
import app.ads.ToastUtil;

public class DayTaskView extends LinearLayout {
    public TextView countdownView;
    public TextView titleView;
    public TextView descView;
    public TextView stateView;
    public TextView buttonView;
    public CountDownTimer countDownTimer = null;
    /**
     * The item whose countdown is on screen, or null after bind shows a button or startCountDown
     * gets zero. countdownEndAt is that item's deadline on the elapsedRealtime clock, in
     * milliseconds, and is read only while countdownItem is non-null.
     */
    private TaskItem countdownItem;
    private long countdownEndAt;

    public DayTaskView(Context context) {
        this(context, null);
    }

    public DayTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_daytask, this);
        titleView = this.findViewById(R.id.title);
        stateView = this.findViewById(R.id.state);
        descView = this.findViewById(R.id.desc);
        buttonView = this.findViewById(R.id.button);
        countdownView = this.findViewById(R.id.countdown);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(rlp);
    }

    /**
     * A null item leaves the row showing whatever was bound before. The click listener captures
     * this item, so each bind replaces both the texts and the action.
     */
    public void bind(final TaskItem item) {
        if (item == null) {
            return;
        }
        titleView.setText(item.title);
        descView.setText(item.desc);
        stateView.setText(item.onstating);
        buttonView.setText(item.button_text);
        // Countdown and button are mutually exclusive: a positive countdown hides the button, so
        // the enabled state and listener set below only matter once a later bind shows it.
        if (item.countdown > 0) {
            countdownView.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.GONE);
            startCountDown(item);
        } else {
            countdownItem = null;
            countdownView.setVisibility(View.GONE);
            buttonView.setVisibility(View.VISIBLE);
        }

        // Enable rules differ per stype: videoWithdraw is disabled only at status 2, withdraw only
        // at status 4, and every other stype is enabled only at status 0. Disabled buttons are
        // drawn at half alpha. The equals calls on the literals tolerate a null stype.
        if ("videoWithdraw".equals(item.stype)) {
            buttonView.setEnabled(item.status == 2 ? false : true);
            buttonView.setAlpha(item.status == 2 ? 0.5f : 1f);
        } else if ("withdraw".equals(item.stype)) {
            buttonView.setEnabled(item.status == 4 ? false : true);
            buttonView.setAlpha(item.status == 4 ? 0.5f : 1f);
        } else {
            buttonView.setEnabled(item.status == 0 ? true : false);
            buttonView.setAlpha(item.status == 0 ? 1f : 0.5f);
        }

        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // stype must be non-null here, since switching on a null String throws
                // NullPointerException.
                switch (item.stype) {
                    case "withdraw":
                        // For withdraw, status picks the step: 0 opens the draw-ad screen, 1 logs
                        // an event and loads a reward video, 2 switches to the feed tab, and 3
                        // opens the withdraw screen. Any other value shows a long toast saying the
                        // task is already done.
                        switch (item.status) {
                            case 0: {
                                DrawAdActivity.launch(13100, "看完视频即完成",
                                        "1元提现任务", "恭喜您完成任务，距离提现又近一步了", 0);
                                break;
                            }
                            case 1: {
                                Analytics.onEvent("task_1percent");
                                ToastUtil.show(QubaApplication.getContext(), "观看完视频即可完成当天1元提现任务");
                                AdCallbacks.loadRewardVideoAd(12100, "oneWithdraw", null);
                                break;
                            }
                            case 2: {
                                AccountManager.selectHomeTab("key_feed_flow");
                                break;
                            }
                            case 3: {
                                WithdrawActivity.launch(ActivityTracker.getInstance().getTopActivity());
                                break;
                            }
                            default:
                                ToastUtil.showLong(QubaApplication.getContext(), "任务已经完成");
                                break;
                        }
                        break;
                    case "video_channel":
                        Analytics.onEvent("video_channel");
                        break;
                    case "novel_third":
                        Analytics.onEvent("novel_third_task");
                        NovelChannelActivity.launch();
                        // The reward claim passes a null callback, so its result is not observed
                        // here.
                        AccountManager.getInstance().claimBubbleReward("novel_third", (ResultCallback) null);
                        break;
                    case "game":
                        Analytics.onEvent("go_to_game_fragment");
                        AccountManager.selectHomeTab("key_channel_game");
                        break;
                    case "watchTabVideo":
                        AccountManager.selectHomeTab("key_feed_flow");
                        break;
                    case "videoWithdraw":
                        // Status 0 loads the reward video; any other status opens the withdraw
                        // screen instead.
                        if (item.status == 0) {
                            Analytics.onEvent("task_3percent");
                            ToastUtil.show(QubaApplication.getContext(), "观看完视频即可提现0.3元，中途不能退出哦");
                            AdCallbacks.loadRewardVideoAd(12100, "videoWithdraw", null);
                        } else {
                            WithdrawActivity.launch(ActivityTracker.getInstance().getTopActivity());
                        }
                        break;
                    case "withdraw_one_ad":
                        Analytics.onEvent("task_1percent");
                        ToastUtil.showLong(QubaApplication.getContext(), "观看完视频即可完成当天1元提现，中途不能退出哦");
                        AdCallbacks.loadRewardVideoAd(12100, "oneWithdraw", null);
                        break;
                    case "turntable":
                        Analytics.onEvent("go_to_lucky_wheel_ac");
                        LuckyWheelNewActivity.launch();
                        break;
                    case "watch_ad_video": {
                        Analytics.onEvent("task_ad_video");
                        ToastUtil.showLong(QubaApplication.getContext(), "观看完视频即可领取元宝，中途不能退出哦");
                        AdCallbacks.loadRewardVideoAd(12100, "taskAdVideo", null);
                        break;
                    }
                    case "h5_task": {
                        // An empty or null scheme makes the tap do nothing; otherwise the scheme
                        // is the page loaded, with a scene extra in the bundle.
                        if (!TextUtils.isEmpty(item.scheme)) {
                            Analytics.onEvent("task_h5_task");
                            Bundle bundle = new Bundle();
                            bundle.putString("scene", "scene_qire");
                            X5WebviewActivity.startWithExtras(ActivityTracker.getInstance().getTopActivity(), item.scheme, bundle);
                        }
                        break;
                    }
                    // Unknown stypes are ignored; video_channel above likewise only logs an event.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A zero countdown drops the tracked item and stops any timer. Otherwise the old timer is
     * cancelled so only one ticks per view, and the item and its deadline are recorded for
     * reattachment.
     */
    public final void startCountDown(final TaskItem item) {
        if (item.countdown == 0) {
            countdownItem = null;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(item.countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated, e.g. 89,400 ms left shows 89, formatted as
                // 00:01:29.
                int time = (int) (millisUntilFinished / 1000);
                if (time < 0) {
                    countdownView.setText("00:00:00");
                } else {
                    countdownView.setText(formatTime(time));
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束后通知刷新任务列表
                Intent intent = new Intent("refresh_redtask");
                // LocalBroadcastManager is a per-process singleton, so any receiver registered for
                // this action through it hears the broadcast whichever activity is on top;
                // countdownView keeps its last tick text.
                LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getTopActivity()).sendBroadcast(intent);
            }
        };
        countDownTimer.start();
        countdownItem = item;
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so the deadline survives
        // wall-clock changes; the 1000L keeps this product in long arithmetic.
        countdownEndAt = SystemClock.elapsedRealtime() + item.countdown * 1000L;
        // Shows the full value until the first tick, which arrives through the timer's handler
        // after start returns.
        countdownView.setText(formatTime(item.countdown));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer == null && countdownItem != null) {
            // A wait that ended while detached still runs a last second, so its refresh is sent.
            long left = countdownEndAt - SystemClock.elapsedRealtime();
            // Remaining milliseconds round up to whole seconds: 2,300 ms left gives
            // (2300+999)/1000 = 3, and a deadline 5,000 ms past gives -4, raised to 1. This writes
            // back into the bound TaskItem's countdown field.
            countdownItem.countdown = (int) Math.max(1, (left + 999) / 1000);
            startCountDown(countdownItem);
        }
    }

    // 秒数格式化为 时:分:秒
    public String formatTime(int time) {
        // Each field is padded to two digits, but hours are not capped. For example, 3725 gives
        // hour 1, remainder 125, minute 2 and second 5, formatted as 01:02:05, while 360000 gives
        // 100:00:00. When the remainder is 0, minute is set to 0 and second keeps its initial 0.
        int remainder = time % 3600;
        int second = 0;
        int hour;
        int minute;

        if (time >= 3600) {
            hour = time / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60;
                    second = remainder % 60;
                } else {
                    second = remainder;
                    minute = 0;
                }
            } else {
                minute = 0;
            }
        } else {
            minute = time / 60;
            second = time % 60;
            hour = 0;
        }
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String retStr = hourStr + ":" + minuteStr + ":" + (second < 10 ? "0" + second : "" + second);
        // Logs every formatted value, which includes each timer tick.
        Logger.log("task_list", "time=" + retStr);
        return retStr;
    }
}
