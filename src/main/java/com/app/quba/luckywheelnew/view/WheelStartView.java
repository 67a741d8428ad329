/*
 * A round red TextView, 72 dp across, whose text switches between a start prompt with the
 * remaining draws and an all-used message.
 */
package com.app.quba.luckywheelnew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The weekly wheel's centre button: "开始抽奖" with the draws left this week, or "次数已用完".
 */
public class WheelStartView extends TextView {

    public WheelStartView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Converts dp to pixels: at density 3 this gives 216 px for both width and height.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#FF534B"));
        setBackground(bg);
    }

    public void setRemainCount(int remain) {
        // A count of zero or less shows the used-up text.
        setText(remain > 0 ? "开始抽奖\n剩余" + remain + "次" : "次数已用完");
    }
}
