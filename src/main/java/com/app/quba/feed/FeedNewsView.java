/*
 * Feed row that shows up to three cover images side by side. getVideoCount caps the count at
 * three, createVideoPlayer supplies a bordered image view for each slot, and bindVideo lays the
 * slots out in videoContainer with equal widths and loads the matching image URL into each one.
 * recycleVideoViews cancels the image load on every child before the superclass recycles them. It
 * accepts whatever the superclass accepts, plus items typed news_image.
 */
package com.app.quba.feed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.DisplayUtil;
import app.ads.FeedItemWrapper;
import app.ads.ImageLoader;
import app.ads.ImageLoader2;

import com.app.quba.R;
import com.app.quba.view.BorderImageView;

public class FeedNewsView extends FeedbaseView {

    /**
     * Gap in px between neighbouring images: 4 dp converted at construction.
     */
    public int imageMargin;
    /**
     * Ratio value passed to setRadio on every image view.
     */
    public float imageRatio = 0.69F;

    public FeedNewsView(Context context) {
        this(context, null);
    }

    public FeedNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMargin = DisplayUtil.dpToPx(context, 4.0F);
    }

    @Override
    public boolean isValidItem(FeedItemWrapper feedItemWrapper) {
        // The superclass check runs first, so a news_image item is accepted even when the
        // superclass rejects it.
        return super.isValidItem(feedItemWrapper) || "news_image".equals(feedItemWrapper.feedItem.getType());
    }

    @Override
    public String getNewsType() {
        return "news";
    }


    @Override
    public View createVideoPlayer() {
        return new BorderImageView(getContext());
    }

    @Override
    public void recycleVideoViews() {
        if (videoContainer != null) {
            int childCount = videoContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = videoContainer.getChildAt(i);
                ImageLoader.with(getContext()).clear(view);
            }
        }
        super.recycleVideoViews();
    }

    @Override
    public void bindVideo() {
        // Child i loads URL i, so there must be at least as many URLs as children.
        int count = videoContainer.getChildCount();

        if (count > 0) {
            Rect r = new Rect();
            videoContainer.getGlobalVisibleRect(r);
            for (int i = 0; i < count; i++) {
                BorderImageView imageView = (BorderImageView) videoContainer.getChildAt(i);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A width of 0 with weight 1 splits the row evenly, and each image after the first
                // gets imageMargin on its left.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.weight = 1.0f;
                if (i != 0) {
                    llp.leftMargin = imageMargin;
                }
                imageView.setRadio(imageRatio);
                imageView.setLayoutParams(llp);
                String url = this.feedData.feedItem.getImageUrls().get(i);
                ImageLoader.with(getContext()).load(ImageLoader2.buildUrl(url)).into(imageView);
            }
        }
    }

    @Override
    public int getVideoCount() {
        if (feedData == null || feedData.feedItem == null || feedData.feedItem.getImageUrls() == null) {
            return 0;
        }
        // Five URLs give 3, two give 2, and a null list gives 0.
        return Math.min(3, feedData.feedItem.getImageUrls().size());//显示最多三张图
    }

    @Override
    public void setData(FeedItemWrapper feedData) {
        super.setData(feedData);
    }


    @Override
    public int getKey() {
        return R.id.view_feed_image;
    }



}
