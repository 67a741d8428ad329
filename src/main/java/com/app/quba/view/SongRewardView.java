/*
 * Shows a clickable reward banner with an animated coin icon. A click logs an analytics event,
 * then opens the answer-money screen for a logged-in user or WeChat login otherwise, both from the
 * activity ActivityTracker reports as current.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.task.AnswerMoneyActivity;

import app.ads.AccountManager;
import app.ads.ActivityTracker;
import app.ads.Analytics;
import app.ads.AnimationHelper;

public class SongRewardView extends RelativeLayout {

    public LinearLayout container;
    public ImageView coinIcon;
    public String page;

    public SongRewardView(Context context) {
        this(context, null);
    }

    public SongRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflates into this view, so the ids below are its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_reward_song, this);
        container = (LinearLayout)findViewById(R.id.view_reward_con);
        TextView tvTitle = (TextView) findViewById(R.id.tv_reward_title);
        coinIcon = (ImageView) findViewById(R.id.reward_icon);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("ladder_one");
                if (AccountManager.isLoggedIn()) {
                    AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getCurrentActivity());
                }
            }
        });
        // Runs from the constructor before setPage can be called, so page is still null here and
        // both strings end in the text null; a later setPage affects only later calls to
        // showRewardAnimation.
        showRewardAnimation();

    }

    public final void showRewardAnimation() {
        container.setVisibility(View.VISIBLE);
        AnimationHelper.startAnimation(coinIcon, "iv_coin_num" + page, 0.85f, 1.1f, 20, 1500);
        AnimationHelper.stopAnimation("iv_ad_reward_coin" + page);

    }

    public void setPage(String page) {
        this.page = page;
    }

}
