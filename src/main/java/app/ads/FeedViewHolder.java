/*
 * Holder for row views built in code: it replaces any layout params with RecyclerView ones of full
 * width and wrapped height, so a view made without a parent still fills the list's width.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a feed row view that the adapter built in code; the row fills the list's width.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedViewHolder(Context context, View view) {
        super(view);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
