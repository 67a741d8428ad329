/*
 * A tappable egg badge that starts greyed out and becomes claimable after a ten-second countdown.
 * init inflates the layout, desaturates the icon and background and routes taps to getEggReward.
 * startCountDown, which the owner has to call, writes the remaining seconds into the tip each
 * second; on finish it sets canReceive and restores the colors. getEggReward ignores taps before
 * the countdown ends or once a request has started, and a non-null reward hides the view and opens
 * the reward dialog. The timer is returned to the caller; the view itself never cancels it.
 */
package com.app.quba.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.google.gson.reflect.TypeToken;

import app.ads.ApiCallback2;
import app.ads.ApiClient;
import app.ads.EggReward;
import app.ads.RewardDialogs;

public class DetailEggView extends RelativeLayout {
    public RelativeLayout backgroundLayout;
    public ImageView iconView;
    public TextView tipView;
    public boolean canReceive = false;
    public boolean requesting = false;

    public DetailEggView(Context context) {
        this(context, null);
    }

    public DetailEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTimer startCountDown() {
        CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // getContext has to be an Activity, or this cast throws ClassCastException. Ticks
                // stop updating the tip once that activity is finishing.
                Activity activity = (Activity) getContext();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                int time = (int) (millisUntilFinished / 1000);
                if (time > 0) {
                    String countStr = time + "秒后领取";
                    Spannable spannable = new SpannableString(countStr);
                    // Only the digits turn orange: for 10 the span covers indices 0 to 2, leaving
                    // the suffix in the default color. A tick under one second (time 0) leaves the
                    // previous text.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FC8E28")), 0, String.valueOf(time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipView.setText(spannable);
                }
            }

            @Override
            public void onFinish() {
                canReceive = true;
                tipView.setText("点击领取");
                // Removing the filters set in init restores the original colors.
                iconView.getDrawable().clearColorFilter();
                backgroundLayout.getBackground().clearColorFilter();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_egg, this);
        tipView = findViewById(R.id.tip_view);
        iconView = findViewById(R.id.icon_iv);
        backgroundLayout = findViewById(R.id.layout_bg);
        // 倒计时结束前显示为灰色
        applyDesaturation(iconView.getDrawable(), 0);
        applyDesaturation(backgroundLayout.getBackground(), 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getEggReward();
            }
        });
    }

    private void getEggReward() {
        if (!canReceive) {
            return;
        }
        if (requesting) {
            return;
        }
        // Set before enqueueing, so further taps return early.
        requesting = true;
        ApiCallback2<EggReward> callback = new ApiCallback2<EggReward>() {
            @Override
            public void onSuccess(EggReward eggReward) {
                // A null reward or an error leaves the badge visible with no feedback.
                if (eggReward != null) {
                    setVisibility(View.GONE);
                    RewardDialogs.showEggReward(eggReward.getRewardAmount(), eggReward.getRewardDesc(), eggReward.getRewardType());
                }
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        };
        // The TypeToken subclass keeps the generic EggReward wrapper type at runtime, which
        // erasure would otherwise lose, for the callback to parse the result.
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<EggReward>>() {
        });
        ApiClient.getInstance().getDefaultService().fetchEggReward().enqueue(callback);
    }

    public final void applyDesaturation(Drawable drawable, int desaturationValue) {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps every pixel to gray and 1 leaves colors unchanged. The drawable has to
        // be non-null, so the layout's icon needs an image and layout_bg a background.
        cm.setSaturation(desaturationValue);
        drawable.setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
