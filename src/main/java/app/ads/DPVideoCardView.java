/*
 * Shows a horizontal card of short-video items and opens the full-screen player when an item or
 * the title is clicked, or when a drag past the end stops far enough out. create or bind stores
 * the lists, params and callback, then init builds the views, wraps items with a header at index 0
 * and a footer at the end, and creates the reporter, in that order. The adapter's list and items
 * are kept index-aligned, so removals and inserts touch both at the same index. While the card is
 * attached, eventListener receives play, remove and insert events from the bus and scrolls or
 * edits the list to match.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.view.dislike.DPDislikeRelativeLayout;
import com.bytedance.sdk.dp.core.view.rv.DPHorizontalRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPVideoCardView extends FrameLayout {
    /**
     * Index in items of the last clicked or played entry; the play event uses it to choose between
     * scrolling to that entry and snapping to the end.
     */
    public int position;
    /**
     * Only checked for being non-empty before the player list is built; its entries are never read
     * here.
     */
    public List sourceItems;
    /**
     * The caller's list, changed in place: initData puts a header at 0 and a footer last, and
     * removals and inserts mirror the adapter at the same index.
     */
    public List items;
    public String scene;

    public DPWidgetVideoCardParams params;
    public AdModel callback;
    public int cardStyle;
    public VideoCardReporter reporter;
    /**
     * Fraction of the end-swipe distance reached, set while dragging; a value of 0.5 or more when
     * the drag stops opens the player.
     */
    public float swipeProgress;

    public TextView titleView;
    public ImageView dislikeView;
    public RelativeLayout titleLayout;

    public DPHorizontalRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VideoCardPresenter adapter;

    /**
     * Views and lists stay null until bind runs; create calls bind right after construction.
     */
    public DPVideoCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.log("onAttachedToWindow");
        // Registered here and unregistered on detach, so bus events only reach the card while it
        // is attached.
        EventBus2.getDefault().register(eventListener);
        if (params != null && params.mListener != null) {
            // Reported on every attach, so a card that is detached and attached again reports a
            // show again.
            params.mListener.onDPClientShow(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.log("onDetachedFromWindow");
        EventBus2.getDefault().unregister(eventListener);
    }

    public final void initView() {
        inflate(QubaApplication.getContext(), R.layout.ttdp_video_card_view, this);
        recyclerView = findViewById(R.id.ttdp_video_card_rv);
        titleView = findViewById(R.id.ttdp_video_card_title_tv);
        dislikeView = findViewById(R.id.ttdp_video_card_dislike);
        titleLayout = findViewById(R.id.ttdp_video_card_title_layout);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Built only after bind has set params, callback and cardStyle, which the adapter receives
        // here; removeListener lets the adapter ask the card to drop an entry.
        adapter = new VideoCardPresenter(getContext(), params, callback, removeListener, recyclerView, cardStyle);

        if (params != null && params.mIsHideTitle) {
            titleLayout.setVisibility(GONE);
        }
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ttdp_more_left);
        arrowDrawable.setBounds(0, 0, DisplayUtil.dp2px(16f), DisplayUtil.dp2px(16f));
        titleView.setCompoundDrawables(null, null, arrowDrawable, null);
        // Item spacing comes from a dimension resource; the decoration draws it in a transparent
        // color, so it shows only as a gap.
        int padding = (int) getResources().getDimension(R.dimen.ttdp_video_card_item_divider_width);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0);
        itemDecoration.setColor(getResources().getColor(R.color.ttdp_transparent_color));
        itemDecoration.setDividerWidth(padding);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Only style 3 takes a custom height, and params is read here without a null check, so
        // style 3 needs params set; mCardHeight 200 becomes dp2px(200f) pixels.
        if (cardStyle == 3 && params.mCardHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = DisplayUtil.dp2px((float) params.mCardHeight);
            recyclerView.setLayoutParams(layoutParams);
        }

        recyclerView.addOnScrollListener(new PagerScrollListener() {
            @Override
            public void onSelected(boolean isStop, int selectPosition) {
                super.onSelected(isStop, selectPosition);
                // Example: a header, six videos and a footer give 8 items, so lastPosition is 7.
                int lastPosition = layoutManager.getItemCount() - 1;
                // When scrolling stops on selectPosition 5, 5 + 2 equals 7 and the list snaps to
                // the end; any other position animates the selected item to the item offset.
                if (isStop) {
                    if (selectPosition + 2 == lastPosition) {
                        layoutManager.scrollToPositionWithOffset(lastPosition, ScreenUtils.getScreenWidth(QubaApplication.getContext()) - UiUtils.dp2px(20f));
                    } else {
                        int padding = (int) getResources().getDimension(R.dimen.ttdp_video_card_item_offset);
                        animateScrollTo(selectPosition, padding);
                    }
                } else {
                    // While still moving, selectPosition 5 or 6 snaps to the end, and any earlier
                    // position animates the next item, selectPosition + 1, into place.
                    if (selectPosition + 1 == lastPosition || selectPosition + 1 == lastPosition - 1) {
                        layoutManager.scrollToPositionWithOffset(lastPosition, ScreenUtils.getScreenWidth(QubaApplication.getContext()) - UiUtils.dp2px(20f));
                    } else {
                        int padding = (int) getResources().getDimension(R.dimen.ttdp_video_card_item_offset);
                        animateScrollTo(selectPosition + 1, padding);
                    }
                }
            }

            @Override
            public void onDragOffset(int dx, boolean isStop) {
                super.onDragOffset(dx, isStop);
                float screenWidth = DisplayUtil.getScreenWidth(getContext());
                // Subtracts dx and a 20dp margin from the screen width, then divides by 65dp to
                // get progress, so an offset equal to 32.5dp in pixels gives 0.5.
                float offset = screenWidth - dx - DisplayUtil.dp2px(20f);
                float endSwipeProgress = 0;
                if (isStop) {
                    // A drag that stops short of half springs back to the end at once with
                    // progress 0.
                    if (swipeProgress < 0.5f) {
                        scrollToEndAfter(0, endSwipeProgress);
                    }
                } else {
                    swipeProgress = offset / DisplayUtil.dp2px(65f);
                    SwipeHintController hintController = SwipeHintController.getInstance();
                    hintController.setProgress(swipeProgress);
                    hintController.notifyChanged();
                }
                // Uses the progress from the last moving update, because the stopped branch does
                // not recompute it.
                if (swipeProgress >= 0.5f && isStop) {
                    // Opens at the last feed item with 16 as orientation, resets progress, and
                    // springs the list back only after 1000 ms.
                    openPlayer(playableItemsFrom(null), 16);
                    swipeProgress = 0;
                    if (params != null && params.mListener != null) {
                        params.mListener.onDPLSwipeEnter();
                    }
                    scrollToEndAfter(1000, endSwipeProgress);
                }
            }
        });

        adapter.setListener(new BaseMultiTypeAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, Object o, ViewHolder holder, int position) {
                // A click without a holder is ignored.
                if (holder == null) {
                    return;
                }
                if (o instanceof FeedItem) {
                    FeedItem lgRawBean = (FeedItem) o;
                    // position - 1 skips the header at adapter index 0 and is capped at 15, so
                    // adapter position 4 passes 3 and position 30 passes 15; the list starts at
                    // the clicked item.
                    openPlayer(playableItemsFrom(lgRawBean), Math.min(position - 1, 15));
                    // Stores the item's index in items, header included, which the play event
                    // later compares against.
                    DPVideoCardView.this.position = items.indexOf(lgRawBean);
                    if (params != null && params.mListener != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("group_id", lgRawBean.getGroupId());
                        params.mListener.onDPItemClick(map);
                    }
                } else if (o instanceof PlaceholderItem) {
                    // A placeholder has no video, so the player gets a null list.
                    openPlayer(null, Math.min(position - 1, 15));
                }
            }

            @Override
            public boolean onItemLongClick(View view, Object o, ViewHolder holder, int position) {
                return false;
            }
        });

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, playableItemsFrom starts at the last feed item, so the title
                // opens the player there.
                openPlayer(playableItemsFrom(null), 16);
            }
        });

        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless params holds both an activity and a dislike listener.
                if (params != null && params.mActivity != null) {
                    if (params.mDislikeListener != null) {
                        DislikeHelper.getInstance().show(params.mActivity, v, new DPDislikeRelativeLayout.a() {
                            @Override
                            public void a() {
                                // Passes the fixed dislike text from resources as the chosen
                                // reason.
                                params.mDislikeListener.onSelected(getResources().getString(R.string.ttdp_dislike_index_dislike_text));
                            }
                        });
                    }
                }
            }
        });
    }

    public final void initData() {
        // Null or empty items leave the adapter untouched and add no header or footer.
        if (items == null || items.isEmpty()) {
            return;
        }

        // The adapter is emptied first, but items is not, so every call adds another header and
        // footer to items.
        adapter.clearItems();
        HeaderItem xgHeaderAd = new HeaderItem();
        items.add(0, xgHeaderAd);
        FooterItem xgFooterAd = new FooterItem();
        items.add(xgFooterAd);
        adapter.addItems(items);
    }

    public final void initReporter() {
        // Built once; later calls keep the first reporter and its style.
        if (reporter == null) {
            // Any cardStyle other than 2 or 3 is reported as the first style.
            String style = "cross_card_1_4";
            if (cardStyle == 1) {
                style = "cross_card_1_4";
            } else if (cardStyle == 2) {
                style = "cross_card_2_4";
            } else if (cardStyle == 3) {
                style = "cross_card_custom";
            }
            reporter = new VideoCardReporter(null, scene, style, null);
        }
    }

    /**
     * Returns true when the adapter list is null or holds no marked (video) FeedItem.
     */
    public final boolean hasNoMarkedItems() {
        List<Object> list = adapter.getItems();
        if (list == null) {
            return true;
        }
        int count = 0;
        for (Object o : list) {
            if (o instanceof FeedItem && ((FeedItem) o).isVideo()) {
                count++;
            }
        }
        return count == 0;
    }

    public final void init() {
        // Order matters: initData fills the adapter that initView creates, and openPlayer needs
        // the reporter from initReporter.
        initView();
        initData();
        initReporter();
    }

    public static View create(
        Context context,
        DPWidgetVideoCardParams params,
        List<Object> mSourceItems,
        List<Object> mRawItems,
        int style,
        AdModel callback,
        String scene) {
        DPVideoCardView cardView = new DPVideoCardView(context);
        // bind stores the arguments and runs init, so the returned view is fully built before it
        // is attached.
        cardView.bind(mSourceItems, mRawItems, params, style, callback, scene);
        return cardView;
    }

    public final void bind(
        List mSourceItems,
        List mRawItems,
        DPWidgetVideoCardParams widgetParams,
        int style,
        AdModel dpVideoCardCallback,
        String widgetScene) {
        // All fields must be set before init, because initView hands them to the adapter.
        sourceItems = mSourceItems;
        items = mRawItems;
        callback = dpVideoCardCallback;
        params = widgetParams;
        cardStyle = style;
        scene = widgetScene;
        init();
    }

    public final void animateScrollTo(int selectPosition, int padding) {
        if (layoutManager == null) {
            return;
        }
        // Returns early when the item is not laid out, so a target with no view is not animated.
        final View child = layoutManager.findViewByPosition(selectPosition);
        if (child == null) {
            return;
        }
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        // Moves the item's on-screen x from where it is now to padding over 200 ms at even speed,
        // rescrolling on each frame; going from 300 to 40 covers about 1.3 px per ms.
        ValueAnimator animator = ValueAnimator.ofInt(location[0], padding);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer x = (Integer) animation.getAnimatedValue();
                layoutManager.scrollToPositionWithOffset(selectPosition, x);
            }
        });
        animator.start();
    }

    public final void scrollToEndAfter(long delay, final float endSwipeProgress) {
        // Runs on the view's message queue after delay ms; a delay of 0 still runs only after the
        // current call returns.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                SwipeHintController hintController = SwipeHintController.getInstance();
                hintController.setProgress(endSwipeProgress);
                hintController.notifyChanged();
                // An offset of screen width minus 20dp places the last item, the footer after
                // initData, 20dp before the right edge, with the rest of it past the edge.
                layoutManager.scrollToPositionWithOffset(layoutManager.getItemCount() - 1, ScreenUtils.getScreenWidth(QubaApplication.getContext()) - UiUtils.dp2px(20f));
            }
        }, delay);
    }

    public final void removeItem(ItemRemoveEvent event) {
        FeedItem oldItem = event.getItem();
        FeedItem newItem = event.getNewItem();
        if (oldItem == null) {
            return;
        }
        // Without an adapter list, items is left untouched as well.
        if (adapter == null || adapter.getItems() == null) {
            return;
        }
        int position = -1;
        List<Object> list = adapter.getItems();
        // Takes the first FeedItem whose getGroupId matches the old item's, not the old item
        // object itself.
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof FeedItem && ((FeedItem) o).getGroupId() == oldItem.getGroupId()) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        // The same index is removed from items, so both lists must keep the same order, with the
        // header at 0.
        adapter.removeItem(position);
        items.remove(position);
        if (newItem != null) {
            adapter.insertItem(position, newItem);
            items.add(position, newItem);
        } else {
            // When the last video leaves, a placeholder goes into the adapter at slot 1, right
            // after the header; items does not receive it.
            if (hasNoMarkedItems()) {
                adapter.insertItem(1, new PlaceholderItem());
            }
        }
    }

    /**
     * Only adds when no marked item exists. The new item replaces the placeholder at slot 1 if
     * there is one, and goes to index 1 of items, right after the header.
     */
    public final void insertItem(ItemInsertEvent event) {
        FeedItem newItem = event.getItem();
        if (newItem != null) {
            if (hasNoMarkedItems()) {
                // get(1) relies on the header and footer from initData, which give the adapter
                // list at least two entries.
                if (adapter.getItems().get(1) instanceof PlaceholderItem) {
                    adapter.removeItem(1);
                }
                adapter.insertItem(1, newItem);
                items.add(1, newItem);
            }
        }
    }

    public final List<FeedItem> playableItemsFrom(FeedItem selectedItem) {
        // A null result reaches openPlayer as a null list.
        if (items == null || items.isEmpty()) {
            return null;
        }
        // sourceItems is only checked for being non-empty.
        if (sourceItems == null || sourceItems.isEmpty()) {
            return null;
        }
        List<FeedItem> validList = new ArrayList<>();
        if (selectedItem == null) {
            for (Object object : items) {
                if (object instanceof FeedItem) {
                    validList.add((FeedItem) object);
                }
            }
            if (validList.isEmpty()) {
                return null;
            }
            // With no selection the last FeedItem is used: header, A, B, C, footer picks C.
            selectedItem = validList.get(validList.size() - 1);
        }
        // Single mode returns only the selected item, even when it is hidden.
        if (FeatureSwitch.isSingleMode(3)) {
            List<FeedItem> list = new ArrayList<>();
            list.add(selectedItem);
            return list;
        } else {
            List<FeedItem> list = new ArrayList<>();
            boolean reached = false;
            for (Object object : items) {
                if (object instanceof FeedItem) {
                    FeedItem xgItem = (FeedItem) object;
                    // Entries before the first match are dropped; when selectedItem is not in
                    // items, the result is empty.
                    if (selectedItem.equals(xgItem)) {
                        reached = true;
                    }
                    // When isEnabled(3) is true, hidden items are kept as well.
                    if (reached && (FeatureSwitch.isEnabled(3) || !xgItem.isHidden())) {
                        list.add(xgItem);
                    }
                }
            }
            // From the selected position on; hidden items, the selected one included, are skipped.
            return list;
        }
    }

    public final void openPlayer(List<FeedItem> playableItems, int orientation) {
        // Reads every field from params and calls the reporter, so bind and init must have run
        // with non-null params.
        reporter.reportOpen(params.mScene);
        DPDrawPlayActivity.a(playableItems, params.mVideoCardInnerAdCodeId, params.mVideoCardInnerNativeAdCodeId,
            orientation, params.mScene, params.mListener, params.mAdListener, params.mReportTopPadding, cardStyle);

        // Logs the first playable item, or null when the list is null or empty.
        StatsLogger.logClick("video_short_card", params.mComponentPosition, params.mScene, playableItems != null && !playableItems.isEmpty() ? playableItems.get(0) : null, null);
    }


    public BusListener eventListener = new BusListener() {
        @Override
        public void onEvent(BaseModel xgEvent) {
            // Other event types are ignored.
            if (xgEvent instanceof ItemPlayEvent) {
                FeedItem xgRawBean = ((ItemPlayEvent) xgEvent).getItem();
                // An item not found in items keeps the previous position.
                if (items.indexOf(xgRawBean) != -1) {
                    position = items.indexOf(xgRawBean);
                }
                if (layoutManager == null) {
                    return;
                }
                // The last two indices snap to the end after 1000 ms: with 8 items, position 6 or
                // 7 becomes 7.
                if (position >= items.size() - 2) {
                    position = items.size() - 1;
                    scrollToEndAfter(1000, 0);
                } else {
                    int padding = (int) getResources().getDimension(R.dimen.ttdp_video_card_item_offset);
                    // Earlier positions jump to the item offset without animation.
                    layoutManager.scrollToPositionWithOffset(position, padding);
                }
            } else if (xgEvent instanceof ItemRemoveEvent) {
                removeItem((ItemRemoveEvent) xgEvent);
            } else if (xgEvent instanceof ItemInsertEvent) {
                insertItem((ItemInsertEvent) xgEvent);
            }
        }
    };

    public VideoCardPresenter.OnItemClickListener removeListener = new VideoCardPresenter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Acts only when view is null, and uses position as the index in both the adapter list
            // and items.
            if (view == null && adapter != null && items != null && !items.isEmpty()) {
                adapter.removeItem(position);
                items.remove(position);
            }
        }
    };
}
