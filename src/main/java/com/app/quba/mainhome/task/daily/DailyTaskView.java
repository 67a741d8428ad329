/*
 * A daily task section showing a title, a description and a vertical RecyclerView of tasks backed
 * by a TaskAdapter. bindData copies a TaskPage's text and task list into it.
 */
package com.app.quba.mainhome.task.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;

import app.ads.TaskAdapter;
import app.ads.TaskPage;

public class DailyTaskView extends LinearLayout {

    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public TaskAdapter taskAdapter;

    public DailyTaskView(Context context) {
        this(context, null);
    }

    public DailyTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children, which the lookups below
        // need.
        LayoutInflater.from(context).inflate(R.layout.layout_task, this);
        recyclerView = findViewById(R.id.recycler_view);

        titleView = findViewById(R.id.textView5);
        subtitleView = findViewById(R.id.tv_desc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        taskAdapter = new TaskAdapter(context);
        // The adapter is created once per view. bindData only swaps its data.
        recyclerView.setAdapter(taskAdapter);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

    }


    /**
     * A null page leaves the current content as it is.
     */
    public void bindData(TaskPage taskPage) {

        if (taskPage == null) {
            return;
        }

        titleView.setText(taskPage.getTitle());
        subtitleView.setText(taskPage.getDescription());
        taskAdapter.setData(taskPage.getTaskList());
        // A full refresh rebinds every visible row after the list is replaced.
        taskAdapter.notifyDataSetChanged();
    }
}
