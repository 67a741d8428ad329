/*
 * A RecyclerView holder that binds its own item through bind(item, position, adapter) rather than
 * through the adapter's own binding code.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A feed list holder that binds one item itself; FeedAdapter calls bind for these holders.
 */
public abstract class KsViewHolder<T> extends RecyclerView.ViewHolder {
    public KsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position, RecyclerView.Adapter adapter);
}
