/*
 * Makes the feed list's ad rows in code. Each row is a vertical LinearLayout holding three
 * TextViews. The row is wrapped in a KsViewHolder whose bind hands the row, its views and the item
 * to TtAdHelper.bindFeedAdView.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the feed list's holders for the view types FeedAdapter does not know itself: the network
 * feed ad rows (101 to 104). Each row shows the ad's text, its source and its action, and is bound
 * through TtAdHelper.bindFeedAdView, which registers the row for the ad's clicks.
 */
public class KsAdapterHelper {

    /**
     * viewType does not change the result: every type gets the same three-text row.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // The width matches the list and the height wraps the three texts.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // views is final so the anonymous holder can keep it. Each row has its own set of views.
        final TtAdHelper.NativeAdViewHolder views = new TtAdHelper.NativeAdViewHolder();
        views.textView = new TextView(context);
        views.sourceView = new TextView(context);
        views.actionView = new TextView(context);
        row.addView(views.textView);
        row.addView(views.sourceView);
        row.addView(views.actionView);
        return new KsViewHolder<FeedItemWrapper>(row) {
            @Override
            public void bind(FeedItemWrapper item, int position, RecyclerView.Adapter adapter) {
                TtAdHelper.bindFeedAdView(itemView, views, item);
            }
        };
    }
}
