/*
 * Provides the base for a feed row that shows a title, source, relative time, a play icon and a
 * container of video players, and draws an inset divider along its bottom edge. setData validates
 * the item against the subclass's news type, then runs a fixed sequence: it fills the texts, moves
 * the current players into a recycle queue, attaches players for the new item, and lets the
 * subclass bind them. The queue is stored as a tag on parentView (or on the video container when
 * parentView is unset), keyed by getKey(), so every row given the same parent and key shares one
 * pool of players. Subclasses decide how many players an item needs, how to build one and how to
 * bind it.
 */
package com.app.quba.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;

import app.ads.CommonUtils;
import app.ads.DisplayUtil;
import app.ads.FeedItemWrapper;
import app.ads.FontConfig;

import java.util.LinkedList;
import java.util.Queue;

public abstract class FeedbaseView extends RelativeLayout {
    public TextView titleView;
    public TextView timeView, sourceView;
    public ViewGroup videoContainer;
    public ImageView playIconView;
    public Paint dividerPaint;
    public int dividerInset;
    /**
     * This is set only by setData after validation, so subclasses can read it in bindVideo, but it
     * is null until the first valid item arrives.
     */
    public FeedItemWrapper feedData;
    /**
     * This holds the running pulse animation so that a restart or hidePlayIcon can cancel it; it
     * is null when no animation is running.
     */
    private AnimatorSet iconAnimator;

    /**
     * View that keeps the queue of recycled video players; the video container is used when it is not set.
     */
    public View parentView;

    public FeedbaseView(Context context) {
        this(context, null);
    }


    public FeedbaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.item_video_list, this);
        titleView = (TextView) findViewById(R.id.feed_title);
        // Filling and stroking the glyphs with a 1 px stroke makes the title render thicker than
        // the plain fill.
        TextPaint paint = titleView.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeView = (TextView) findViewById(R.id.feed_time);
        sourceView = (TextView) findViewById(R.id.feed_source);
        playIconView = (ImageView) findViewById(R.id.feed_play_icon);
        videoContainer = (ViewGroup) findViewById(R.id.feed_video_container);
        videoContainer.setVisibility(VISIBLE);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(getResources().getColor(R.color.feed_item_divider));
        dividerInset = DisplayUtil.dp2px(context, 13);
    }

    public void startIconAnimation() {
        if (playIconView != null) {
            playIconView.setVisibility(View.VISIBLE);
            // The previous set is cancelled first, so only one infinite pulse drives the icon at a
            // time.
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            AnimatorSet animSetXY = new AnimatorSet();
            iconAnimator = animSetXY;
            // Each axis goes 1.0 to 1.15 and back over 500 ms with a decelerate curve, and the
            // pulse repeats until cancelled.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(playIconView, "scaleX", 1.0f, 1.15f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(playIconView, "scaleY", 1.0f, 1.15f, 1.0f);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animSetXY.setDuration(500);
            animSetXY.setInterpolator(new DecelerateInterpolator());
            animSetXY.play(scaleX).with(scaleY);
            // This raises the icon above the video container, which is inflated from the same
            // layout.
            playIconView.bringToFront();
            animSetXY.start();
        }
    }

    public abstract View createVideoPlayer();

    public abstract void bindVideo();

    public abstract int getVideoCount();

    public abstract int getKey();

    public abstract String getNewsType();

    public boolean isValidItem(FeedItemWrapper data) {
        // An item is valid only if the wrapper, its feedItem and a non-empty type are all present
        // and the type equals this subclass's getNewsType().
        return !(data == null) && data.feedItem != null && !TextUtils.isEmpty(data.feedItem.getType()) && data.feedItem.getType().equals(getNewsType());
    }

    public void attachVideoViews() {

        final View parent = parentView == null ? videoContainer : parentView;
        if (parent != null) {

            // The tag key must be a resource id, which Android requires for keyed tags; subclasses
            // return an R.id value.
            Queue viewHolders = (Queue) parent.getTag(getKey());
            final int videoCount = getVideoCount();
            for (int i = 0; i < videoCount; ++i) {
                View vh = null;

                // A queued player is taken only while the queue holds more than i+1 entries. For
                // the first player (i=0), at least two must be queued, so a single queued player
                // stays in the queue and a fresh one is created.
                if (viewHolders != null && viewHolders.size() > i + 1) {
                    vh = (View) viewHolders.poll();
                }
                if (vh == null) {
                    vh = createVideoPlayer();
                }
                videoContainer.addView(vh);
            }
        }
    }

    /**
     * Moves the current video players into a queue kept as a tag on the parent view,
     * so that attachVideoViews can reuse them.
     */
    public void recycleVideoViews() {
        final View parent = parentView == null ? videoContainer : parentView;
        if (parent != null) {
            Queue viewHolders = (Queue) parent.getTag(getKey());
            if (viewHolders == null) {
                viewHolders = new LinkedList();
                parent.setTag(getKey(), viewHolders);
            }

            // The children are queued before removeAllViews detaches them, so the same player
            // objects stay reachable for attachVideoViews.
            final int count = videoContainer.getChildCount();
            for (int i = 0; i < count; ++i) {
                viewHolders.add(videoContainer.getChildAt(i));
            }
            videoContainer.removeAllViews();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line runs along y = getHeight(), inset on both sides. With width 1080 px and an
        // inset of 39 px (13dp at density 3), it spans x = 39 to 1041.
        canvas.drawLine(dividerInset, getHeight(), getWidth() - dividerInset, getHeight(), dividerPaint);

    }

    public void hidePlayIcon() {
        // The method does nothing unless the icon is visible. Otherwise it stops both view and
        // animator animations and drops the animator reference before hiding the icon.
        if (playIconView != null && playIconView.getVisibility() == View.VISIBLE) {
            playIconView.clearAnimation();
            if (iconAnimator != null) {
                iconAnimator.cancel();
                iconAnimator = null;
            }
            playIconView.setVisibility(View.GONE);
        }
    }

    public void setData(FeedItemWrapper data) {
        // Invalid data is ignored entirely, so feedData and the players keep showing the previous
        // item.
        if (!isValidItem(data)) {
            return;
        }

        this.feedData = data;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getFontSize());
        titleView.setText(data.feedItem.getTitle());

        sourceView.setText(data.feedItem.getSource());
        // The publish time is multiplied by 1000L to turn seconds into milliseconds in long
        // arithmetic. 1,600,000,000 s becomes 1,600,000,000,000 ms, which would overflow an int.
        timeView.setText(CommonUtils.timeAgo(data.feedItem.getPublishTime() * 1000L));

        // Items flagged as read get the light gray title; all others get the dark title color.
        titleView.setTextColor(data.feedItem.isReade ? getResources().getColor(R.color.color_light_gray_a15) : getResources().getColor(R.color.color_black_3));
        // The order matters. Recycling empties the container before attaching, so players never
        // pile up across rebinds, and bindVideo expects the fresh players to be in place.
        recycleVideoViews();
        attachVideoViews();
        bindVideo();
    }

    /**
     * The parent should be set before setData, because both recycling and attaching look the queue
     * up on whichever view is current at call time.
     */
    public void setParent(View parent) {
        this.parentView = parent;
    }

}
