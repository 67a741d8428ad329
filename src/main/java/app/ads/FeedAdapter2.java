/*
 * Wraps a FeedAdapter and adds one footer row after its items. Every other position, view type,
 * holder and bind is passed back to the wrapped adapter. The footer's text follows state, which
 * the caller moves through the show methods and finishLoadMore as pages load. Binding the footer
 * while idle with a non-empty feed triggers onLoadMore, and a tap on it in the error state
 * triggers onRetry.
 */
package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The feed list: the rows of a FeedAdapter and a footer after them that loads the next page when
 * it comes into view, and shows loading, no more, error (tap to retry) or empty.
 */
public class FeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the wrapped adapter returns, or rows of that type would be
     * built and bound as footers.
     */
    public static final int TYPE_FOOTER = -100;
    public static final int IDLE = 0, LOADING = 1, NO_MORE = 2, ERROR = 3, EMPTY = 4;
    /**
     * Indexed by state, so the order must match the constants above; IDLE shows an empty footer.
     */
    public static final String[] FOOTER_TEXTS = {"", "正在加载...", "没有更多了", "加载失败，点击重试", "暂无内容"};

    public Context context;
    public FeedAdapter adapter;
    public OnLoadMoreListener loadMoreListener;
    public int state = IDLE;

    public FeedAdapter2(Context context, FeedAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onRetry();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty feed has a footer row, at position 0.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position equals the wrapped count: with 20 rows it is position 20, the 21st
        // row.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows come from the wrapped adapter; only the footer is built here, as a centred TextView
        // at least 44dp high that spans the list's width.
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(DisplayUtil.dpToPx(context, 44));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing in any other state, so only a failed load can be retried from
                // the footer.
                if (state == ERROR && loadMoreListener != null) {
                    loadMoreListener.onRetry();
                }
            }
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(FOOTER_TEXTS[state]);
        // The footer came into view at the end of a list: ask for the next page after this layout.
        if (state == IDLE && adapter.getFeedSize() > 0 && loadMoreListener != null) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the runnable runs: if the listener has moved state off
                    // IDLE (for example to LOADING) after an earlier post, later posts from
                    // rebinding do not ask again. A listener that leaves state at IDLE gets one
                    // request per footer bind.
                    if (state == IDLE) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public final void setState(int state) {
        this.state = state;
        // Rebinds only the footer, at the wrapped count. Rebinding it in IDLE can start the next
        // load again if the footer is still on screen.
        notifyItemChanged(adapter.getItemCount());
    }

    public void finishLoadMore() {
        // Only leaves LOADING; NO_MORE, ERROR and EMPTY stay until a show method changes them.
        if (state == LOADING) {
            setState(IDLE);
        }
    }

    public void showLoadingMore() {
        setState(LOADING);
    }

    public void showNoMore() {
        setState(NO_MORE);
    }

    public void showLoadError() {
        setState(ERROR);
    }

    public void showEmpty() {
        setState(EMPTY);
    }
}
