/*
 * Feed row for type news_audio that accepts no item, since isValidItem always returns false; it
 * reports a single slot, fills that slot with a FeedNewsView and binds nothing into it.
 */
package com.app.quba.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.quba.R;

import app.ads.FeedItemWrapper;

public class FeedAudioView extends FeedbaseView {


    public FeedAudioView(Context context) {
        this(context, null);
    }

    public FeedAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean isValidItem(FeedItemWrapper feedItemWrapper) {
        return false;
    }

    @Override
    public String getNewsType() {
        return "news_audio";
    }


    @Override
    public View createVideoPlayer() {
        return new FeedNewsView(getContext());
    }

    @Override
    public int getVideoCount() {
        return 1;
    }

    @Override
    public void bindVideo() {

    }

    @Override
    public int getKey() {
        return R.id.view_feed_audio;
    }

}
