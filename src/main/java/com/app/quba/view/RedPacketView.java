/*
 * Shows a red-packet countdown: a progress bar and a time text while time remains, and an end text
 * once it runs out. bindData forwards a CountdownData's countdown and interval to updateTime.
 * updateTime switches between the two layouts and computes the progress. formatTime turns a count
 * of seconds into an HH:MM:SS string.
 */
package com.app.quba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;

import app.ads.CountdownData;
import app.ads.DeviceSecurity;
import app.ads.Logger3;

public class RedPacketView extends RelativeLayout {

    public Paint paint;           // 定义一个画笔
    public ProgressBar progressBar;
    public TextView countdownText;
    public LinearLayout countdownLayout;
    public TextView endText;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RedPacket);
            arr.getInteger(0, 5);
            arr.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.layout_red_packet_view, this);
        this.setOnTouchListener(new DeviceSecurity.TouchListener());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.parseColor("#C23E1E"));  // 圆圈颜色
        progressBar = (ProgressBar) findViewById(R.id.red_packet_progress_bar);
        countdownText = (TextView) findViewById(R.id.red_packet_time_remaining_tv);
        countdownLayout = (LinearLayout) findViewById(R.id.red_packet_countdowm_ll);
        endText = (TextView) findViewById(R.id.red_packet_end_tv);
    }

    public void bindData(CountdownData data) {
        // A null data leaves the view unchanged.
        if (data != null) {
            updateTime(data.countdown, data.interval);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void updateTime(long time, long total_time) {
        Logger3.log("RedTaskFragment", "time=" + time + "total_time=" + total_time);
        // Only countdownText is null-checked; endText, countdownLayout and progressBar are used as
        // found in the constructor.
        if (countdownText != null) {
            if (time > 0) {
                endText.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                // Progress is the elapsed share in percent, using integer division: total 600 with
                // time 150 gives (450 * 100) / 600 = 75. A total of 0 skips the update, which
                // avoids dividing by zero and leaves the bar at its last value.
                if (total_time != 0) {
                    progressBar.setProgress((int) ((total_time - time) * 100 / total_time));
                }

                countdownText.setText(formatTime(time));
            } else {
                endText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                // The text is still updated while its layout is hidden; for time 0 it becomes
                // 00:00:00.
                countdownText.setText(formatTime(time));
            }
        }
    }

    /**
     * Splits the value as whole seconds: 3725 gives hour 1, minute 62 % 60 = 2 and second 5, so
     * 01:02:05. Hours are not wrapped, so 90000 gives 25:00:00, and each part under 10 gets one
     * leading zero.
     */
    public static String formatTime(long ms) {

        long hour = ms / 3600;
        long minute = ms / 60 % 60;
        long second = ms % 60;
        String hourStr = "" + hour;
        if (hour < 10) {
            hourStr = "0" + hour;
        }

        String minuteStr = "" + minute;
        if (minute < 10) {
            minuteStr = "0" + minute;
        }

        String secondStr = "" + second;
        if (second < 10) {
            secondStr = "0" + second;
        }
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }


}
