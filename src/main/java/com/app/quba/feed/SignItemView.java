/*
 * Shows one day of a sign-in strip as an inflated layout with an icon, a reward label and a day
 * label. Callers set the icon from whether that day is signed and restyle the labels depending on
 * the sixState flag.
 */
package com.app.quba.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.app.quba.R;

public class SignItemView extends LinearLayout {
    public ImageView iconView;
    public TextView rewardView;
    public TextView dayView;

    public SignItemView(Context context) {
        this(context, null);
    }

    public SignItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.item_care_sign_res, this, true);
        iconView = root.findViewById(R.id.icon_iv);
        rewardView = root.findViewById(R.id.care_sign_tip_tv);
        dayView = root.findViewById(R.id.care_sign_day_tv);
    }

    public void updateIcon(boolean have, boolean isLoading, boolean sixState) {
        // The icon is decided by have alone: sign_already when true and sign_not otherwise.
        if(have) {
            setImageDrawable(R.drawable.sign_already);
        } else {
            setImageDrawable(R.drawable.sign_not);
        }
    }

    private void setImageDrawable(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void updateSignState(int day, boolean have, boolean sing, boolean sixState) {
        // When sixState is set, the day label turns gray and reads "已签" for a signed day or the
        // day number plus "天" for an unsigned one. When sixState is clear, it always shows the
        // number in dark text; day=3 gives "3天" in #333333.
        if(sixState && !have) {
            dayView.setText(day + "天");
            dayView.setTextColor(Color.parseColor("#a5a5a5"));
        }
        if(sixState && have) {
            dayView.setTextColor(Color.parseColor("#a5a5a5"));
            dayView.setText("已签");
        }
        // The reward label is gray under sixState and brown otherwise, whatever the signed state.
        if(sixState) {
            rewardView.setTextColor(Color.parseColor("#a6a6a6"));
        } else {
            rewardView.setTextColor(Color.parseColor("#976331"));
        }
        if(!sixState) {
            dayView.setTextColor(Color.parseColor("#333333"));
            dayView.setText(day + "天");
        }
    }

    public void setReward(String reward) {
        rewardView.setText(reward);
    }
}
