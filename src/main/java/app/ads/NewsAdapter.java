/*
 * RecyclerView adapter that shows its own feed items first, then the rows of an optional delegate
 * FeedAdapter. Positions past items.size() are shifted down by that size before they reach the
 * delegate. Delegate view types are raised by DELEGATE_TYPE_OFFSET so that onCreateViewHolder can
 * tell the two kinds of row apart.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.feed.viewholder.FeedDetailItemView;
import com.app.quba.feed.viewholder.FeedDetailbaseView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    
    public FeedAdapter delegateAdapter;
    
    public List<FeedModels.MediaContent> items;

    /** Added to the delegate's view types, so that they never meet the own types 0 to 3. */
    private static final int DELEGATE_TYPE_OFFSET = 10000;
    
    public void setItems(List<FeedModels.MediaContent> items) {
        // A null list is ignored and the previous items stay; no change notification is sent here.
        if (items != null) {
            this.items = items;
        }
    }
    
    @Override
    public int getItemCount() {
        int len = delegateAdapter == null ? 0 : delegateAdapter.getItemCount();
        return len + (items != null ? items.size() : 0);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Own rows map text to 0, img to 1, title to 2 and ad to 3, and any other string also
        // gives 0. The switch picks a case by hash code, then equals confirms the match.
        if (this.items != null && position < this.items.size()) {
            String type = this.items.get(position).getType();
            char c = 65535;
            switch (type.hashCode()) {
                case 3107:
                    if (type.equals("ad")) {
                        c = 3;
                    }
                    break;
                case 3556653:
                    if (type.equals("text")) {
                        c = 0;
                    }
                    break;
                case 104387:
                    if (type.equals("img")) {
                        c = 1;
                    }
                    break;
                case 110371416:
                    if (type.equals("title")) {
                        c = 2;
                    }
                    break;
            }
            
            if (c == 0) {
                return 0;
            } else if (c == 1) {
                return 1;
            } else if (c == 2) {
                return 2;
            } else if (c == 3) {
                return 3;
            } else {
                return 0;
            }
        } else {
            if (delegateAdapter != null) {
                // Example: with 5 own items, position 7 asks the delegate about its row 2; if the
                // delegate answers 4, this adapter reports 10004.
                return DELEGATE_TYPE_OFFSET + delegateAdapter.getItemViewType(
                        items != null ? position - items.size() : position);
            }
            return 0;
        }
    }
    
    public NewsAdapter(Context context) {
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        // Own rows are recognised by their view class, not by position; every own view type is
        // built as a FeedDetailItemView.
        if (itemView instanceof FeedDetailbaseView) {
            ((FeedDetailbaseView) itemView).setData(items.get(position));
        } else {
            delegateAdapter.onBindViewHolder(holder, items != null ? position - items.size() : position);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types above 3 can only come from the delegate, so the offset is removed again: 10004
        // becomes 4.
        if (delegateAdapter != null && viewType > 3) {
            return delegateAdapter.onCreateViewHolder(parent, viewType - DELEGATE_TYPE_OFFSET);
        }
        return new FeedViewHolder(parent.getContext(), new FeedDetailItemView(parent.getContext()));
    }
}
