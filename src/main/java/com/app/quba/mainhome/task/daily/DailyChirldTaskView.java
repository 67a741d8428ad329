/*
 * A row in the daily task list. It shows a TaskPage.TaskItem's title, capped progress, reward icon
 * and amount, and an action button. Clicks are routed by stype and status: 0 starts the task, 1
 * claims it. A claim goes through AccountManager.claimBubbleReward, marks the item as status 2 and
 * broadcasts "refresh_redtask". A claimed task with a positive countdown shows a CountDownTimer in
 * place of the button. The timer is dropped on detach and rebuilt on reattach from a stored
 * deadline. One stype can also show a pulsing guide image while AccountManager.mPending is set.
 */
package com.app.quba.mainhome.task.daily;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.quba.ArticleSubscriptionActivity;
import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.task.AnswerMoneyActivity;
import com.app.quba.ttcontent.TTNewsActivity;

import app.ads.ActivityTracker;
import app.ads.AccountManager;
import app.ads.AdCallbacks;
import app.ads.Analytics;
import app.ads.DisplayUtil;
import app.ads.Logger3;
import app.ads.ResultCallback;
import app.ads.TaskActionHandler;
import app.ads.TaskPage;
import app.ads.ToastUtil;

public class DailyChirldTaskView extends LinearLayout {

    public TextView titleView;
    public TextView progressText;
    public ProgressBar progressBar;
    public TextView rewardAmount;
    public TextView actionButton;
    public ImageView rewardIcon;
    /**
     * The running wait timer, or null. startCountdown sets it, and a zero countdown or a detach
     * clears it.
     */
    public CountDownTimer countDownTimer = null;
    public TextView countdownText;
    public View divider;
    public ImageView guideImage;
    /**
     * Holds the running pulse so that a later show or hide can cancel it.
     */
    private AnimatorSet guideAnimator;
    /**
     * The task whose wait was last started. It is kept across detach so onAttachedToWindow can
     * resume that wait, and bindTask clears it for tasks without a wait.
     */
    private TaskPage.TaskItem countdownTask;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds. This clock keeps counting through
     * sleep and ignores wall-clock changes, so the time remaining stays right after the view is
     * away for a while.
     */
    private long countdownEndAt;

    public DailyChirldTaskView(Context context) {
        this(context, null);
    }

    public DailyChirldTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children to it, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_daily_chirld_task, this);
        titleView = findViewById(R.id.tv_title);
        progressText = findViewById(R.id.tv_finish);
        progressBar = findViewById(R.id.pb);
        rewardAmount = findViewById(R.id.tv_count);
        rewardIcon = findViewById(R.id.iv_icon);
        actionButton = findViewById(R.id.button);
        countdownText = findViewById(R.id.tv_time);
        divider = findViewById(R.id.divider);
        guideImage = findViewById(R.id.iv_guid);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }


    /**
     * All UI changes happen inside the callback, so nothing changes on screen until
     * claimBubbleReward invokes it. The callback's argument is ignored.
     */
    public final void claimReward(TaskPage.TaskItem task) {
        AccountManager.getInstance().claimBubbleReward(task.stype, new ResultCallback() {
            @Override
            public void call(Object obj) {
                // Status 2 is what bindTask treats as claimed: the button is disabled and faded,
                // and a countdown is shown if one is set. This updates the shared item so a later
                // rebind matches.
                task.status = 2;
                task.button_text = "已领取";
                actionButton.setEnabled(false);
                actionButton.setAlpha(0.5f);
                actionButton.setText(task.button_text);

                // Notifies in-process receivers registered for "refresh_redtask", using the
                // current activity as the context for LocalBroadcastManager.
                Intent intent = new Intent("refresh_redtask");
                intent.putExtra("position", 0);
                LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getCurrentActivity()).
                        sendBroadcast(intent);

            }
        });
    }

    /**
     * task.countdown is in seconds. Zero stops and forgets any wait. Any other value replaces a
     * running timer with a new one, so only one timer per row ever ticks.
     */
    public final void startCountdown(TaskPage.TaskItem task) {

        if (task.countdown == 0) {
            countdownTask = null;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for countdown × 1000 ms and ticks once per second. For example, 90 gives 90000
            // ms.
            countDownTimer = new CountDownTimer(task.countdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Remaining milliseconds are truncated to whole seconds. For example, 5999 ms
                    // shows as 5, which is "00:00:05".
                    int l = (int) (millisUntilFinished / 1000);
                    if (l < 0) {
                        countdownText.setText("00:00:00");
                    } else {
                        countdownText.setText(formatCountdown(l));
                    }
                }

                @Override
                public void onFinish() {

                    // This broadcast has no extras, unlike the one sent after a claim.
                    Intent intent = new Intent("refresh_redtask");
                    LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getCurrentActivity()).
                            sendBroadcast(intent);
                }
            };

            countDownTimer.start();
            countdownTask = task;
            countdownEndAt = SystemClock.elapsedRealtime() + task.countdown * 1000L;
            // The text is set right away so the row never shows stale text before the first tick.
            // The deadline above uses long arithmetic.
            countdownText.setText(formatCountdown(task.countdown));
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is cancelled but countdownTask and countdownEndAt are kept. That lets
        // onAttachedToWindow resume the wait with the right amount of time left.
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wait is resumed only if one was active when the view detached and no timer has been
        // started since.
        if (countDownTimer == null && countdownTask != null) {
            // A wait that ended while detached still runs a last second, so its refresh is sent.
            long left = countdownEndAt - SystemClock.elapsedRealtime();
            // Rounds up to whole seconds and writes back into the shared item. For example, 2500
            // ms left gives (2500 + 999) / 1000 = 3. If the deadline passed 4000 ms ago, the
            // result is max(1, -3) = 1.
            countdownTask.countdown = (int) Math.max(1, (left + 999) / 1000);
            startCountdown(countdownTask);
        }
    }

    public void bindTask(final TaskPage.TaskItem task,
                         boolean isLast) {

        // A null task leaves whatever the row showed before.
        if (task == null) {
            return;
        }

        titleView.setText(task.title);
        // The shown level is capped at needLevel. For example, level 7 of 5 reads "5/5".
        progressText.setText("任务进度 " + Math.min(task.level, task.needLevel) + "/" + task.needLevel);
        actionButton.setText(task.button_text);
        // A wait is shown only for claimed tasks. In the else branch, clearing countdownTask stops
        // a reattach from restarting a wait from an earlier binding.
        if (task.countdown > 0 && task.status == 2) {
            countdownText.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);
            //处理计时
            startCountdown(task);
        } else {
            countdownTask = null;
            countdownText.setVisibility(GONE);
            actionButton.setVisibility(VISIBLE);
        }

        // The same params object is changed and then set back so the new width is applied. Coin
        // and the fallback use 22dp, cash uses 17dp.
        ViewGroup.LayoutParams params = rewardIcon.getLayoutParams();
        if ("coin".equals(task.rewardType)) {
            rewardIcon.setImageResource(R.drawable.icon_coins_24dp);
            params.width = DisplayUtil.dp2px(getContext(), 22);
        } else if ("cash".equals(task.rewardType)) {
            rewardIcon.setImageResource(R.drawable.icon_btn_free_withdraw_selected);
            params.width = DisplayUtil.dp2px(getContext(), 17);
        } else {
            rewardIcon.setImageResource(R.drawable.icon_red_22dp);
            params.width = DisplayUtil.dp2px(getContext(), 22);
        }

        rewardIcon.setLayoutParams(params);

        rewardAmount.setText(task.getRewardText());

        // The max is set before the progress so the progress is clamped against the new max, not
        // the old one.
        progressBar.setMax(task.needLevel);
        progressBar.setProgress(task.level > task.needLevel ? task.needLevel : task.level);

        // The guide shows only for this stype while the static AccountManager.mPending flag holds.
        // Otherwise any guide left from an earlier binding is hidden.
        if ("new_userTask_gameLargeReward".equals(task.stype) && AccountManager.mPending) {
            showGuideAnimation(task);
        } else {
            hideGuideAnimation();
        }

        actionButton.setEnabled(task.status != 2);

        actionButton.setAlpha(task.status != 2 ? 1.0f : 0.5f);

        divider.setVisibility(isLast ? GONE : VISIBLE);
        // Status 1 (ready to claim) gets the selector background. Every other status gets the
        // plain one.
        if (task.status == 1) {
            actionButton.setBackgroundResource(R.drawable.bg_task_button_selector);
        } else {
            actionButton.setBackgroundResource(R.drawable.text_primary_corner_20dp_bg);
        }

        // The listener is replaced on each bind and captures this task. For most listed stypes,
        // status 2 does nothing, and the button is disabled then anyway.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click is tracked under the task's stype before routing.
                Analytics.trackEvent(task.stype);
                if ("subscribe_task".equals(task.stype)) {
                    if (task.status == 0) {
                        ActivityTracker.getInstance().getCurrentActivity().startActivity(
                                new Intent(ActivityTracker.getInstance().getCurrentActivity(),
                                        ArticleSubscriptionActivity.class));
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("handTask_game".equals(task.stype) || "daily_game".equals(task.stype)) {
                    //玩游戏
                    if (task.status == 0) {
                        AccountManager.selectHomeTabFrom("key_red_packet"
                                ,"game_guide_dialog");
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("handTask_music".equals(task.stype) || "daily_music_task".equals(task.stype) || "daily_music_task2".equals(task.stype)) {
                    //音乐
                    if (task.status == 0) {
                        AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getCurrentActivity());
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("handTask_circle_video".equals(task.stype) || "daily_circle_video".equals(task.stype) || "daily_circle_video2".equals(task.stype)
                        || "daily_ad".equals(task.stype)) {
                    //视频
                    if (task.status == 0) {
                        AccountManager.selectHomeTab("key_feed_flow");
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("daily_circle_article".equals(task.stype)) {
                    if (task.status == 0) {
                        TTNewsActivity.launch();
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("watch_ad_video".equals(task.stype)) {

                    if (task.status == 0) {
                        ToastUtil.showLong(QubaApplication.getContext(), "观看完视频即可领取元宝，中途不能退出哦");
                        AdCallbacks.loadRewardVideoAd(12100, "taskAdVideo", null);
                    } else if (task.status == 1) {
                        claimReward(task);
                    }
                } else if ("handTask_withdraw".equals(task.stype)) {

                    // For this stype, status 1 does not claim here. It shows a toast and opens
                    // AnswerMoneyActivity instead.
                    if (task.status == 0) {
                        AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getCurrentActivity());
                    } else if (task.status == 1) {

                        ToastUtil.showLong(QubaApplication.getContext(), "猜歌页面领取");
                        AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getCurrentActivity());
                    }
                } else {
                    // Any other stype is passed to TaskActionHandler whatever its status.
                    TaskActionHandler.handle(task);
                }
            }
        });

    }


    /**
     * Splits seconds into zero-padded h:m:s. For example, 3725 gives h=1, remainder 125, m=2, s=5,
     * so "01:02:05". Also, 3600 gives "01:00:00" and 125 gives "00:02:05". Hours above 99 take
     * more digits: 360000 gives "100:00:00". It is called on every tick, so the log line repeats
     * once a second.
     */
    public String formatCountdown(int countDownTime) {
        int totalHours = countDownTime / 3600;
        int remainder = countDownTime % 3600;

        int h = 0, m = 0, s = 0;
        if (countDownTime >= 3600) {
            h = totalHours;
            if (remainder != 0) {
                if (remainder >= 60) {
                    m = remainder / 60;
                    remainder %= 60;
                    if (remainder != 0) {
                        s = remainder;
                    }
                } else {
                    s = remainder;
                }
            }
        } else {
            m = countDownTime / 60;
            s = countDownTime % 60;
        }
        // The starting "00:00:00" is always overwritten by one of the branches below.
        String time1 = "00:00:00", time2 = "", time3 = "";
        if (h < 10) {
            time1 = "0" + h;
        } else {
            time1 = h + "";
        }
        if (m < 10) {
            time2 = "0" + m;
        } else {
            time2 = m + "";
        }
        if (s < 10) {
            time3 = "0" + s;
        } else {
            time3 = "" + s;
        }
        String time = time1 + ":" + time2 + ":" + time3;
        Logger3.log("task_list", "time=" + time);
        return time;
    }


    /**
     * Only status 0 tasks get the guide. The setup runs 500 ms later on guideImage's message
     * queue, and any pulse started by an earlier call is cancelled inside the runnable.
     */
    public void showGuideAnimation(TaskPage.TaskItem task) {

        Logger3.log("addGuideAnimal", "iv_guid addGuideAnimal");

        if (guideImage != null) {

            if (task.status == 0) {
                guideImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        guideImage.setVisibility(View.VISIBLE);

                        AnimatorSet animatorSet = new AnimatorSet();
                        if (guideAnimator != null) {
                            guideAnimator.cancel();
                        }
                        guideAnimator = animatorSet;

                        // Each cycle scales from 1 to 1.15 and back on both axes.
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(guideImage, "scaleX", 1f, 1.15f, 1f);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(guideImage, "scaleY", 1f, 1.15f, 1f);
                        // Repeats forever; only hideGuideAnimation or a new guide stops it.
                        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

                        // The set's duration applies to both child animators, so each cycle lasts
                        // 500 ms.
                        animatorSet.setDuration(500);
                        animatorSet.setInterpolator(new DecelerateInterpolator());

                        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

                        // Raises the image above its siblings within its parent so the pulse is
                        // not hidden behind them.
                        guideImage.bringToFront();

                        animatorSet.start();

                        guideImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.show(QubaApplication.getContext(), "观看完视频即可领取奖励，中途不能退出哦");
                                // Tapping the guide shows a toast and loads a reward video tagged
                                // with this stype.
                                AdCallbacks.loadRewardVideoAd(12100, "new_userTask_gameLargeReward", null);
                            }
                        });
                    }
                }, 500);

            }
        }
    }

    public void hideGuideAnimation() {

        // Cancelling stops the infinite pulse. Nulling the field means a later show starts fresh.
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.clearAnimation();
            guideImage.setVisibility(GONE);
        }
    }
}
