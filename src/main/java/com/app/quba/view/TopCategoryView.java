/*
 * Horizontally scrolling list of category items. The constructor inflates the layout and attaches
 * a CategoryAdapter with a horizontal linear layout manager. setData hands a new list to the
 * adapter and refreshes every row.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;

import app.ads.CategoryAdapter;
import app.ads.CategoryItem;

import java.util.List;

public class TopCategoryView extends RelativeLayout {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * Stored before initView runs, because the adapter and layout manager are built from it.
     */
    public Context context;

    public TopCategoryView(Context context) {
        this(context, null);
    }

    public TopCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_top_video_category, this);
        recyclerView = (RecyclerView) findViewById(R.id.top_category_recycler);
        adapter = new CategoryAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置头部的数据，置顶的
     */
    public void setData(List<CategoryItem> categories) {
        adapter.setItems(categories);
        // A full refresh that rebinds every visible row, since no per-item change is reported.
        adapter.notifyDataSetChanged();

    }
}
