/*
 * Shows task guide entries in a three-column grid, plus a button that selects the red packet tab
 * of the home screen. Everything is built in the constructor through initView, which inflates the
 * layout, finds the views, runs the initExtra hook and then wires the grid and its adapter.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;

import app.ads.AccountManager;
import app.ads.ActivityTracker;
import app.ads.TaskGuideAdapter;

import java.util.ArrayList;

public class TaskGuideView extends RelativeLayout {

    public RecyclerView recyclerView;
    public TextView redPacketButton;
    public TaskGuideAdapter adapter;

    public TaskGuideView(Context context) {
        this(context, null);
    }

    public TaskGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        initView();
    }

    /**
     * Empty hook run from initView after the views are found; since it runs during construction,
     * an override executes before the subclass's own field initializers.
     */
    public void initExtra() {
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_task_head, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView taskButton = (TextView) findViewById(R.id.normal_task_button);
        TextView hiddenTaskButton = (TextView) findViewById(R.id.hidden_task_button);

        redPacketButton = (TextView) findViewById(R.id.red_packet_button);
        initExtra();
        // Three columns, scrolling vertically, not reversed; the layout manager and adapter get
        // the tracked activity's context rather than this view's.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityTracker.getInstance().getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TaskGuideAdapter(ActivityTracker.getInstance().getContext());
        recyclerView.setAdapter(adapter);

        bindRedPacketClick();
    }


    public final void bindRedPacketClick() {
        redPacketButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks AccountManager to select the home tab keyed "key_red_packet" instead of
                // opening a new screen.
                AccountManager.selectHomeTab("key_red_packet");
            }
        });
    }
}
