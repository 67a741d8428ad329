/*
 * Builds a new TextView on every call with no reuse; DanmuView calls it once for each item it
 * shows.
 */
package com.app.quba.task.danmu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a danmu's view: its HTML text on a rounded strip, the user's own one in a brighter colour.
 */
public class DanmuAdapter {
    public final Context context;

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    public View getView(DanmuData data) {
        TextView view = new TextView(context);
        // Only a DanmuItem carries text; any other DanmuData gives an empty strip.
        view.setText(data instanceof DanmuItem ? Html.fromHtml(((DanmuItem) data).text) : "");
        view.setPadding(24, 8, 24, 8);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(40);
        // Type 1 picks the user's colour; every other type value gets the other one.
        bg.setColor(data.type == 1 ? Color.parseColor("#FFE082") : Color.parseColor("#CCFFFFFF"));
        view.setBackground(bg);
        return view;
    }
}
