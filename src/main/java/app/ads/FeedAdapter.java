package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.feed.FeedAudioView;
import com.app.quba.feed.FeedNewsView;
import com.app.quba.feed.FeedNewsView1;
import com.app.quba.feed.FeedVideoView;
import com.app.quba.feed.FeedbaseView;
import com.app.quba.feed.FeedDetailActivity;
import com.app.quba.view.BigCategoryView;
import com.app.quba.view.GameActivityView;
import com.app.quba.view.TopCategoryView;
import com.kwad.sdk.api.KsEntryElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying a list of feed items with header and category support.
 * Handles view type management and click handling.
 */
public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * Adapter positions cover a block of headCount header rows first, followed by the feed rows.
     * Feed index = position - headCount.
     */
    public Context context;
    public OnItemClickListener itemClickListener;
    public KsAdapterHelper ksAdapter;
    public List<FeedItemWrapper> feeds;
    public List<CategoryItem> topCategories;
    public List<CategoryItem> bigCategories;
    public GameList gameList;
    public HeaderList headerList;
    /**
     * Each header kind (top categories, big categories, game list, header list) adds 1 here the
     * first time it is set to non-null. Setting it again, or setting it to null, never changes the
     * count.
     */
    public int headCount = 0;
    /**
     * When set, the first feed row (index 0) starts its icon animation on bind.
     */
    public static boolean sAutoPlayFirst;
    public FrameLayout headerContainer;
   

    /**
     * Constructor.
     *
     * @param context Context for inflating views
     */
    public FeedAdapter(Context context) {
        this.context = context;
        this.ksAdapter = new KsAdapterHelper();
    }

    /**
     * Inserts a feed item at a specific position.
     *
     * @param position position to insert
     * @param feed the feed item wrapper
     */
    public void insertFeed(int position, FeedItemWrapper feed) {
        // The list is created lazily, so inserting into an empty adapter works.
        if (feeds == null) {
            feeds = new ArrayList<>();
        }
        Logger.log("kscontent", "index=" + position);
        // An out-of-range position falls back to the first feed slot. With headCount 2 and 5
        // feeds, position 9 gives index 7, which exceeds 5, so the item goes in at adapter
        // position 2, which is feed index 0.
        if ((position - headCount) < 0 || (position - headCount) > feeds.size()) {
            position = headCount;
        }
        feeds.add(position - headCount, feed);
        Logger.log("kscontent", "feeds.size=" + feeds.size());
        // The position notified is the adapter position, including headers, not the feed index.
        notifyItemInserted(position);
    }

    /**
     * Appends feed items to the list.
     *
     * @param feeds list of feed items to append
     */
    public void appendFeeds(List<FeedItemWrapper> feeds) {
        // When no list exists, the given list is adopted by reference rather than copied. This
        // method does not notify observers, so the caller must do it.
        if (this.feeds == null) {
            this.feeds = feeds;
        } else {
            this.feeds.addAll(feeds);
        }
    }

    /**
     * Prepends feed items to the beginning of the list.
     *
     * @param feeds list of feed items to prepend
     */
    public void prependFeeds(List<FeedItemWrapper> feeds) {
        // This adopts the list by reference when no list exists, and like appendFeeds it does not
        // notify observers.
        if (this.feeds == null) {
            this.feeds = feeds;
        } else {
            this.feeds.addAll(0, feeds);
        }
    }

    /**
     * Sets big category items.
     *
     * @param categories list of big category items
     */
    public void setBigCategories(List<CategoryItem> categories) {
        // The header count grows only on the first non-null assignment. A later null leaves it
        // unchanged.
        if (bigCategories == null && categories != null) {
            headCount++;
        }
        this.bigCategories = categories;
    }

    /**
     * Sets top category items.
     *
     * @param categories list of top category items
     */
    public void setTopCategories(List<CategoryItem> categories) {
        if (topCategories == null && categories != null) {
            headCount++;
        }
        this.topCategories = categories;
    }

    /**
     * Sets feed items.
     *
     * @param feeds list of feed item wrappers
     */
    public void setFeeds(List<FeedItemWrapper> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Gets an item at a specific position.
     *
     * @param position item position
     * @return the item object or null
     */
    public Object getItem(int position) {
        try {
            if (feeds != null && (position < feeds.size())) {
                return feeds.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Header rows are counted even when feeds is null.
        return getFeedCount() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Handle header items (categories, game list, header list)
        if (headCount != 0 && position < headCount) {
            // A header slot that matches no header type falls through and is treated as a feed
            // row.
            int headerType = getHeaderViewType(position);
            if (headerType != 0) {
                return headerType;
            }
        }
        
        Logger.log("kscontent", "getItemViewType:position=" + position + "headcount=" + headCount);
        int index = position - headCount;
        Logger.log("kscontent", "getItemViewType:index=" + index);
        int actualPosition = position >= headCount ? index : position;
        
        if (feeds == null) {
            return -1;
        }
        
        // The item is looked up by feed index.
        FeedItemWrapper item = feeds.get(actualPosition);
        Logger.log("kscontent", "getItemViewType:item.type=" + item.view_type);
        int viewType = 0;
        
        // Determine view type based on content
        if (item.view_type == 100) {
            if ("news_audio".equalsIgnoreCase(item.feedItem.getType())) {
                viewType = 0; // Audio view
            } else if ("news_video".equalsIgnoreCase(item.feedItem.getType())) {
                viewType = 1; // Video view
            } else if (item.feedItem != null && item.feedItem.getImages() != null && 
                      item.feedItem.getImages().size() == 1) {
                viewType = 2; // Single image news view
            } else {
                viewType = 3; // Multi-image news view
            }
        } else if (item.view_type == 1060) {
            viewType = item.view_type; // Category view
        }
        
        // Handle ad items
        if (item.feedAd != null) {
            viewType = item.view_type;
        }
        
        // Handle Kuaishou entry elements
        if (item.mEntryElement != null) {
            viewType = item.mEntryElement.getEntryViewType() + 2000;
            Logger.log("kscontent", "ks.type=" + viewType);
        }
        
        return viewType;
    }

    /**
     * Gets view type for header items (categories, game list, etc).
     * Returns 0 when no header item matches the position.
     */
    private int getHeaderViewType(int position) {
        // Header slots follow the order top, games, big, header list, and only headers that have
        // been set take a slot, so a header that has not been set shifts the later ones up.
        int top = topCategories != null ? 1 : 0;
        int big = bigCategories != null ? 1 : 0;
        if (gameList == null) {
            // No game list, check other header items
            if (topCategories != null && position == 0) {
                return 1060; // Top categories
            }
            if (bigCategories != null && position == top) {
                return 1061; // Big categories
            }
            if (headerList != null && position == top + big) {
                return 1063; // Header list
            }
        } else {
            // Has game list
            if (topCategories != null && position == 0) {
                return 1060; // Top categories
            }
            if (gameList != null && position == top) {
                return 1062; // Game list
            }
            if (bigCategories != null && position == top + 1) {
                return 1061; // Big categories
            }
            if (headerList != null && position == top + 1 + big) {
                return 1063; // Header list
            }
        }
        return 0;
    }

    /**
     * Gets the number of actual feed items.
     */
    public final int getFeedCount() {
        if (feeds == null) {
            return 0;
        }
        return feeds.size();
    }

    /**
     * Gets the feed items size (alias for getFeedCount).
     */
    public int getFeedSize() {
        if (feeds == null) {
            return 0;
        }
        return feeds.size();
    }

    /**
     * Gets the header container.
     */
    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Header rows bind from the adapter fields, not from feeds.
        if (position < headCount) {
            // Bind header items
            bindHeaderView(holder, position);
            return;
        }
        
        // Feed index for the click listener and for holder binding. For example, with 2 headers,
        // position 5 gives index 3.
        final int index = position - headCount;
        if (feeds == null) {
            return;
        }
        
        FeedItemWrapper item = feeds.get(index);
        if (item == null) {
            return;
        }
        
        // Handle different view holder types
        if (holder.itemView instanceof FeedbaseView) {
            ((FeedbaseView) holder.itemView).setBackgroundResource(R.drawable.feed_item_bg);
            ((FeedbaseView) holder.itemView).setData(item);
            
            if (index == 0 && sAutoPlayFirst) {
                ((FeedbaseView) holder.itemView).startIconAnimation();
            }
            
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedbaseView) holder.itemView).hidePlayIcon();
                    // The item is marked as read before the listener and the activity launch run.
                    item.feedItem.isReade = true;
                    
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                    FeedDetailActivity.launch(v.getContext(), item.feedItem);
                }
            });
        } else if (holder instanceof KsViewHolder) {
            holder.itemView.setBackgroundResource(R.drawable.feed_item_bg);
            ((KsViewHolder) holder).bind(item, index, this);
        } else if (holder instanceof EntryViewHolder) {
            ((EntryViewHolder) holder).bindEntry(item, index, this);
        }
    }

    /**
     * Binds header view items.
     */
    private void bindHeaderView(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof TopCategoryView) {
            ((TopCategoryView) holder.itemView).setData(topCategories);
        } else if (holder.itemView instanceof GameActivityView) {
            ((GameActivityView) holder.itemView).setData(gameList);
        } else if (holder.itemView instanceof BigCategoryView) {
            ((BigCategoryView) holder.itemView).setData(bigCategories);
        } else if (holder instanceof HeaderViewHolder) {
            // The container is remembered so that getHeaderContainer can return it after binding.
            this.headerContainer = ((HeaderViewHolder) holder).headerContainer;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.log("kscontent", "ks.viewtype=" + viewType);
        
        // Handle Kuaishou entry elements
        if (viewType > 2000) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ks_entry, parent, false);
            return new EntryViewHolder(view);
        }
        
        RecyclerView.ViewHolder viewHolder = null;
        
        switch (viewType) {
            case 0: // Audio view
                viewHolder = new FeedViewHolder(context, new FeedAudioView(context));
                break;
            case 1: // Video view
                viewHolder = new FeedViewHolder(context, new FeedVideoView(context));
                break;
            case 2: // Single image news view
                viewHolder = new FeedViewHolder(context, new FeedNewsView1(context));
                break;
            case 3: // Multi-image news view
                viewHolder = new FeedViewHolder(context, new FeedNewsView(context));
                break;
            case 1060: // Top category view
                viewHolder = new FeedViewHolder(context, new TopCategoryView(context));
                break;
            case 1061: // Big category view
                viewHolder = new FeedViewHolder(context, new BigCategoryView(context));
                break;
            case 1062: // Game activity view
                viewHolder = new FeedViewHolder(context, new GameActivityView(context));
                break;
            case 1063: // Header list view
                View headerView = LayoutInflater.from(context).inflate(R.layout.item_feed_video_card, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            default:
                // Try Kuaishou ad types
                viewHolder = ksAdapter.createViewHolder(parent, viewType);
                break;
        }
        
        // FeedbaseView rows get a reference to the RecyclerView parent.
        if (viewHolder != null && viewHolder.itemView instanceof FeedbaseView) {
            ((FeedbaseView) viewHolder.itemView).setParent(parent);
        }
        
        return viewHolder;
    }

    // ==================== View Holder Classes ====================

    /**
     * View holder for Kuaishou entry elements.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout entryContainer;

        public EntryViewHolder(View view) {
            super(view);
            this.entryContainer = (FrameLayout) view.findViewById(R.id.ks_entry_container);
        }

        public void bindEntry(FeedItemWrapper feedItem, int position, FeedAdapter adapter) {
            if (feedItem != null && feedItem.mEntryElement != null) {
                // Clearing first prevents views from a previous binding piling up in a recycled
                // holder.
                entryContainer.removeAllViews();
                View entryView = createEntryView(feedItem, (Activity) entryContainer.getContext());
                if (entryView != null) {
                    // An Android View can have only one parent. A view reused from an earlier
                    // container must be detached before addView, or addView throws.
                    ViewGroup parent = (ViewGroup) entryView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    entryContainer.addView(entryView);
                }
            }
        }

        public final View createEntryView(FeedItemWrapper feedItem, Activity activity) {
            return feedItem.mEntryElement.getEntryView(activity, 
                new KsEntryElement.OnFeedClickListener() {
                    @Override
                    public void handleFeedClick(@KsEntryElement.EntranceType int entranceType, 
                                              int position, View view) {
                    }
                });
        }
    }

    /**
     * View holder for header items.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout headerContainer;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerContainer = (FrameLayout) view.findViewById(R.id.feed_video_card_container);
        }
    }

    /**
     * Sets the item click listener.
     *
     * @param listener the click listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Interface for handling item click events.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Sets the game list header item.
     *
     * @param gameList the game list
     */
    public void setGameList(GameList gameList) {
        if (this.gameList == null && gameList != null) {
            headCount++;
        }
        this.gameList = gameList;
    }

    /**
     * Sets the header list item.
     *
     * @param headerList the header list
     */
    public void setHeaderList(HeaderList headerList) {
        if (this.headerList == null && headerList != null) {
            headCount++;
        }
        this.headerList = headerList;
    }
}
