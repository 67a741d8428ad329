/*
 * Inflates the item_day_task layout as this LinearLayout's children; the one-argument constructor
 * passes null attributes to the two-argument one, so both constructors go through the same
 * inflation.
 */
package com.app.quba.mainhome.redtask.adapter1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;

public class DayTaskItemView extends LinearLayout {


    public DayTaskItemView(Context context) {
        this(context, null);
    }

    public DayTaskItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_day_task, this);
        TextView title = findViewById(R.id.tvDayTaskTitle);
        TextView percent = findViewById(R.id.tvPercent);
        TextView state = findViewById(R.id.tvState);
    }


}
