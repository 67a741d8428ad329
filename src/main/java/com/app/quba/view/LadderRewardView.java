/*
 * Shows one of three reward panels on a ladder-task card: a watch-video button, a complete-task
 * button, or a countdown. The panel is chosen from a VideoAdInfo that loadReward fetches.
 * loadReward stores the task id, requests the reward JSON, parses it into rewardData and hands it
 * to showViewByStatus. In the countdown state a CountDownTimer lowers rewardData.countdown each
 * second. When the countdown reaches zero, updateCountdownText calls loadReward again, and the
 * fresh response picks the next panel. While attached, the view listens to AccountManager login
 * changes, and it stops its timer on detach.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.task.AnswerMoneyActivity;

import app.ads.AccountManager;
import app.ads.ActivityTracker;
import app.ads.AdCallbacks;
import app.ads.Analytics;
import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.AnimationHelper;
import app.ads.Logger3;
import app.ads.TimeFormat;
import app.ads.VideoAdInfo;

public class LadderRewardView extends RelativeLayout implements AccountManager.LoginStateListener {
    public static String HOME_PAGE = "ladder_home";
    public static String DETAIL_PAGE = "ladder_detail";
    public static String TAG = LadderRewardView.class.getSimpleName();
    public RelativeLayout countdownLayout;

    public TextView taskButtonText;

    public RelativeLayout videoAdLayout;  //观看广告获得
    public TextView videoButtonText;

    public LinearLayout taskLayout;   //完成任务获得
    public TextView countdownText;

    public ImageView coinIcon;  //金币动画
    public ImageView videoCoinIcon;  //广告动画
    /**
     * At most one timer is kept: startCountDown cancels the previous one before creating another,
     * and detaching the view cancels it as well.
     */
    public CountDownTimer countDownTimer;
    /**
     * Used only as a suffix for the AnimationHelper keys, so each page value gets its own pair of
     * animation keys.
     */
    public String page;

    public void setPage(String page) {
        this.page = page;
    }

    public LadderRewardView(Context context) {
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view listens for login-state changes only while attached; onDetachedFromWindow
        // removes the listener again.
        AccountManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance().removeListener(this);
        // Cancelling here stops a detached view from ticking and from calling loadReward when its
        // countdown hits zero.
        cancelCountDown();
    }

    public LadderRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflates into this view itself. Every findViewById below depends on that layout, and the
        // click handlers read rewardData and taskId, which loadReward sets later.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_ladder_view, this);
        videoAdLayout = findViewById(R.id.home_video_ladder_reward_ll);
        taskLayout = findViewById(R.id.home_task_ladder_reward_ll);
        countdownLayout = findViewById(R.id.home_countdown_ladder_reward_ll);
        countdownText = findViewById(R.id.home_countdown_ladder_tv);
        taskButtonText = findViewById(R.id.home_ladder_button_tv);
        coinIcon = findViewById(R.id.iv_coin_num);
        videoButtonText = findViewById(R.id.home_video_ladder_btn);
        videoCoinIcon = findViewById(R.id.iv_ad_reward_coin);

        //看视频获得
        videoAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("ladder_two");
                // The ad branch needs a fetched rewardData that allows watching. Before the first
                // response arrives rewardData is null, so a tap falls through to the feed-tab
                // branch.
                if (rewardData != null && rewardData.canWathADVideo) {
                    String s = "mCurrentType=" + taskId;
                    AdCallbacks.loadRewardVideoAd(12100, taskId, null);
                } else {
                    // If the home screen is already on top, this only switches the tab. Otherwise
                    // it opens QubaHomeActivity, finishes the current top activity, and then
                    // selects the tab.
                    if (ActivityTracker.getInstance().getTopActivity() instanceof QubaHomeActivity) {
                        AccountManager.selectHomeTab("key_feed_flow");
                    } else {
                        Intent intent = new Intent(ActivityTracker.getInstance().getTopActivity(), QubaHomeActivity.class);
                        ActivityTracker.getInstance().getTopActivity().startActivity(intent);
                        ActivityTracker.getInstance().getTopActivity().finish();
                        AccountManager.selectHomeTab("key_feed_flow");
                    }
                }
            }
        });

        //完成任务获得
        taskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("ladder_one");
                // A logged-out user is sent to WeChat login first; a logged-in user goes straight
                // to the answer page.
                if (!AccountManager.isLoggedIn()) {
                    AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getTopActivity());
                } else {
                    AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getTopActivity());
                }
            }
        });


        refreshLoginState();
    }

    /**
     * The last id passed to loadReward, reused by the ad request and by the reload that follows a
     * finished countdown.
     */
    public String taskId;
    /**
     * The latest parsed response. The countdown timer decrements this same object, so its
     * countdown field drifts down between fetches.
     */
    public VideoAdInfo rewardData;

    /**
     * True while a getLadderReward request is pending. It is cleared on both success and failure,
     * so later calls can fetch again.
     */
    public boolean loading = false;

    public void loadReward(final String taskId) {
        // The id is stored even when the call is dropped below, so the next countdown reload or ad
        // request uses the newest id.
        this.taskId = taskId;
        if (loading) {
            return;
        }
        loading = true;
        ApiClient.getInstance().getDefaultService().getLadderReward(taskId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    loading = false;
                    Logger3.log(TAG, "ladderReward:" + result);
                    // If parsing throws, rewardData and the views keep their previous state.
                    rewardData = VideoAdInfo.parse(result);
                    showViewByStatus(rewardData);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String result) {
                loading = false;
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 triggers a refresh; every other value is ignored.
        if (2 == state) {
            refreshLoginState();
        }
    }

    public final void refreshLoginState() {
        if (null == taskButtonText || null == videoButtonText) {
            return;
        }
        AccountManager.isLoggedIn();
    }

    public void startCountDown(final VideoAdInfo redData) {
        if (null == redData || 0 == redData.countdown) {
            return;
        }
        // Cancelling first means a repeated render never leaves two timers decrementing the same
        // object.
        cancelCountDown();
        long leftTime = redData.countdown;
        if (leftTime <= 0 || leftTime == Long.MAX_VALUE) {
            return;
        }
        Logger3.log(TAG, "startCountTimer leftTime " + leftTime);
        // The countdown is in seconds: 90 gives a 90000 ms timer ticking every 1000 ms. Each tick
        // subtracts one from redData.countdown and redraws the text.
        countDownTimer = new CountDownTimer(leftTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the countdown has gone below zero, further ticks leave it unchanged.
                if (redData.countdown < 0) {
                    return;
                }
                redData.countdown -= 1;
                updateCountdownText(redData);
            }

            @Override
            public void onFinish() {
                // A countdown of 0 here triggers the reload again, and the loading flag drops it
                // if a tick already started one.
                updateCountdownText(redData);
            }
        };
        countDownTimer.start();
    }

    public final void updateCountdownText(VideoAdInfo redData) {
        if (redData == null || countdownText == null) {
            return;
        }
        // Zero means the wait is over, so instead of showing a value this refetches, and the new
        // response decides which panel shows.
        if (redData.countdown == 0) {
            loadReward(taskId);
        } else {
            countdownText.setText(TimeFormat.formatSeconds(redData.countdown));
        }
    }

    public void cancelCountDown() {
        if (null != this.countDownTimer) {
            this.countDownTimer.cancel();
        }
        // Clearing the field makes a second call a no-op.
        this.countDownTimer = null;
    }

    /**
     * Exactly one of the three panels is visible after this call, and the video-ad panel wins even
     * when a countdown is running. Each hidden panel also has its coin animation stopped by its
     * page-suffixed key.
     */
    public final void showViewByStatus(VideoAdInfo rewardData) {
        if (null == rewardData || null == taskLayout || null == videoAdLayout) {
            return;
        }
        Logger3.log(TAG, "showViewByStatus");
        //优先显示看广告赚取金币
        if (rewardData.is_show_video_ad) {
            videoAdLayout.setVisibility(View.VISIBLE);
            AnimationHelper.startAnimation(videoCoinIcon, "iv_ad_reward_coin" + page, 0.9f, 1.1f, 10.f, 1500);
            videoButtonText.setText(rewardData.btn_desc);
            taskLayout.setVisibility(View.GONE);
            AnimationHelper.stopAnimation("iv_coin_num" + page);
            countdownLayout.setVisibility(View.GONE);
        }
        else if (rewardData.countdown <= 0) { //任务未做,显示完成任务获得金币
            taskButtonText.setText(rewardData.btn_desc);
            taskLayout.setVisibility(View.VISIBLE);
            AnimationHelper.startAnimation(coinIcon, "iv_coin_num" + page, 0.85f, 1.1f, 20.f, 1500);
            videoAdLayout.setVisibility(View.GONE);
            AnimationHelper.stopAnimation("iv_ad_reward_coin" + page);
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
            videoAdLayout.setVisibility(View.GONE);
            AnimationHelper.stopAnimation("iv_ad_reward_coin" + page);
            taskLayout.setVisibility(View.GONE);
            AnimationHelper.stopAnimation("iv_coin_num" + page);
            // The full value is shown before startCountDown begins decrementing it.
            updateCountdownText(rewardData);
            // 启动倒计时
            startCountDown(rewardData);
        }
    }
}
