/*
 * Adds no binding of its own to the base view: onDataBound does nothing and getNewsType returns
 * null.
 */
package com.app.quba.feed.viewholder;

import android.content.Context;

/**
 * A block of the article page (title, author line, text, image or ad slot), shown by its type as
 * the base view does.
 */
public class FeedDetailItemView extends FeedDetailbaseView {
    public FeedDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void onDataBound() {
    }

    @Override
    public String getNewsType() {
        return null;
    }
}
