/*
 * Displays a feed row for a video item. It accepts only items of type "news_video" and reports one
 * player slot when the item has a non-empty video URL, or none otherwise. It supplies
 * JZVideoPlayerStandard instances for the base class to attach. After the base class has recycled
 * and attached players, bindVideo sizes the first player and passes it the item's URL and cover
 * image. When the view leaves the window, every attached player is handled in turn.
 */
package com.app.quba.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.app.quba.R;

import app.ads.DisplayUtil;
import app.ads.ImageLoader;

public class FeedVideoView extends  FeedbaseView {

    public FeedVideoView(Context context) {
        this(context, null);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getKey() {
        return R.id.feed_item_video;
    }

    @Override
    public String getNewsType() {
        return "news_video";
    }

    @Override
    public View createVideoPlayer() {
        return new JZVideoPlayerStandard(getContext());
    }

    @Override
    public void bindVideo() {
        if (!isValidItem(feedData)) {
            return;
        }

        // This relies on attachVideoViews having already put a player at index 0. The cast holds
        // because createVideoPlayer here returns a JZVideoPlayerStandard.
        if (getVideoCount() > 0) {
            JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoContainer.getChildAt(0);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            if (p == null) {
                p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            }
            // The height is forced to 150dp whatever the incoming params held; at density 3 that
            // is 450 px.
            p.height = DisplayUtil.dp2px(getContext(), 150);
            videoPlayer.setLayoutParams(p);

            videoPlayer.a(feedData.feedItem.getVideoUrl(), 0, "");
            if (feedData.feedItem.getImageUrls() != null && feedData.feedItem.getImageUrls().size() > 0) {
                ImageLoader.with(getContext()).load(feedData.feedItem.getImageUrls().get(0)).into(videoPlayer.b0);
            } else {
                ImageLoader.with(getContext()).clear(videoPlayer.b0);
            }
        }
    }

    @Override
    public int getVideoCount() {
        return (feedData != null && feedData.feedItem != null && !TextUtils.isEmpty(feedData.feedItem.getVideoUrl())) ? 1 : 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        int count = videoContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoContainer.getChildAt(i);
                // For state values 3 and 1, s() is called first; z() is then called on every child
                // whatever its state.
                final int state = videoPlayer.c;
                if (state == 3) {
                    videoPlayer.s();
                } else if (state == 1) {
                    videoPlayer.s();
                }
                videoPlayer.z();
            }
        }
    }
}
