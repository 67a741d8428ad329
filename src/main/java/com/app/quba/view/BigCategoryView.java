/*
 * Custom RelativeLayout that inflates a layout holding a RecyclerView. It shows CategoryItem
 * entries in a two-column vertical grid through a CategoryAdapter. Both constructors run initView,
 * so the adapter exists before setData can be called.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;

import app.ads.CategoryAdapter;
import app.ads.CategoryItem;

import java.util.List;

public class BigCategoryView extends RelativeLayout {

    public Context context;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    public BigCategoryView(Context context) {
        this(context, null);
    }

    public BigCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates into this view itself, so findViewById can reach the recycler right after.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_big_category_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CategoryAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's items and redraws the whole grid rather than animating individual
     * changes.
     */
    public void setData(List<CategoryItem> data) {
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

}
