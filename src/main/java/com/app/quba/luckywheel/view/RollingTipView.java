/*
 * Cycles a list of text lines in a TextView by posting itself as a Runnable every 3 s. setTips
 * replaces the list and restarts from the first line.
 */
package com.app.quba.luckywheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ads.WheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners' marquee: shows one "nickname reward" line at a time and moves on every 3 s.
 */
public class RollingTipView extends TextView implements Runnable {
    public final List<String> tips = new ArrayList<>();
    public int index;

    public RollingTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WheelData.WheelMark> marks) {
        List<String> lines = new ArrayList<>();
        if (marks != null) {
            for (WheelData.WheelMark mark : marks) {
                // A null nickname or reward text shows up as "null" through string concatenation.
                lines.add(mark.nickname + " " + mark.reward_text);
            }
        }
        setTips(lines);
    }

    public void setTips(List<String> lines) {
        tips.clear();
        tips.addAll(lines);
        index = 0;
        // Removing the pending post first keeps only one 3 s chain running after each reset.
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // With no lines the text is cleared and nothing is reposted, so the cycle stops.
        if (tips.isEmpty()) {
            setText("");
            return;
        }
        // index grows on every call and the modulo wraps it: with 3 lines, successive calls show
        // 0, 1, 2, 0, and so on.
        setText(tips.get(index++ % tips.size()));
        postDelayed(this, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }
}
