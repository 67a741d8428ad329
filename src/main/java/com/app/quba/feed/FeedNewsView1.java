/*
 * Image-row variant that, once the superclass constructor returns, takes container_video as its
 * image container and makes it visible from the start.
 */
package com.app.quba.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.app.quba.R;

public class FeedNewsView1 extends FeedNewsView {

    public FeedNewsView1(Context context) {
        this(context, null);
    }

    public FeedNewsView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoContainer = (ViewGroup) findViewById(R.id.container_video);
        videoContainer.setVisibility(VISIBLE);
    }


}
