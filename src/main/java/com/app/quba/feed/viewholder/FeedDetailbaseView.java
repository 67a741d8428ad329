/*
 * Abstract card view that inflates one card layout and, for each MediaContent item, shows only the
 * section matching the item's type string, compared case-insensitively. The sections are summary
 * text, image, title or author row, and "ad" hides all four. Subclasses supply onDataBound, which
 * setData calls after the visibility changes so they can adjust the card last; getNewsType is also
 * left to them.
 */
package com.app.quba.feed.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;

import app.ads.FeedModels;
import app.ads.FontConfig;
import app.ads.ImageLoader2;

public abstract class FeedDetailbaseView extends RelativeLayout {
    public TextView mTitle;
    public TextView mSumary;
    public ImageView mImg;
    public LinearLayout mAuthorLy;
    public TextView mAuthorNameTv;
    public TextView mAuthorSource;

    public FeedDetailbaseView(Context context) {
        this(context, null);
    }

    public FeedDetailbaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this lets a subclass draw in onDraw.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.feed_card_item_v3, this);
        mTitle = (TextView) this.findViewById(R.id.news_title);
        mSumary = (TextView) this.findViewById(R.id.news_summary);
        mImg = (ImageView) this.findViewById(R.id.img);
        mAuthorLy = (LinearLayout) this.findViewById(R.id.card_author_info_ly);
        mAuthorNameTv = (TextView) this.findViewById(R.id.author_name);
        mAuthorSource = (TextView) this.findViewById(R.id.author_source);
        // Title and image stay hidden until setData picks a type that shows them; the summary and
        // author row keep the layout's own visibility.
        mTitle.setVisibility(GONE);
        mImg.setVisibility(GONE);
    }

    public void setData(final FeedModels.MediaContent data) {
        // Null data or an empty type returns here, so the views keep their previous state and
        // onDataBound is not called.
        if (!isValidData(data)) {
            return;
        }
        if ("text".equalsIgnoreCase(data.getType())) {
            mSumary.setText(data.getData());
            mSumary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConfig.getFontSize());
            mTitle.setVisibility(GONE);
            mSumary.setVisibility(VISIBLE);
            mImg.setVisibility(GONE);
            mAuthorLy.setVisibility(GONE);
        } else if ("img".equalsIgnoreCase(data.getType())) {
            mImg.setVisibility(VISIBLE);
            // Any occurrence of ".gif" in the string, not only at its end, selects the animated
            // loader.
            if (data.getData().contains(".gif")) {
                ImageLoader2.loadGif(mImg, data.getData());
            } else {
                ImageLoader2.load(mImg, data.getData());
            }
            // 按图片宽高比调整图片高度
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once per setData rather than on every later layout
                    // pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = mImg.getWidth();
                    int h = (int) ((float)data.getHeight() / data.getWidth() * w);
                    // Replacing the params with LinearLayout ones assumes the image sits in a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                    mImg.setLayoutParams(params);

                }
            });

            mTitle.setVisibility(GONE);
            mSumary.setVisibility(GONE);
            mAuthorLy.setVisibility(GONE);
        } else if ("title".equalsIgnoreCase(data.getType())) {
            mTitle.setText(data.getData());
            mTitle.setVisibility(VISIBLE);
            mSumary.setVisibility(GONE);
            mImg.setVisibility(GONE);
            mAuthorLy.setVisibility(GONE);
        } else if("author".equalsIgnoreCase(data.getType())){
            // The name field shows the item's time value and the source field its data.
            mAuthorNameTv.setText(data.getTime());
            mAuthorSource.setText(data.getData());
            mTitle.setVisibility(GONE);
            mSumary.setVisibility(GONE);
            mImg.setVisibility(GONE);
            mAuthorLy.setVisibility(VISIBLE);
        }else if("ad".equalsIgnoreCase(data.getType())){
            mTitle.setVisibility(GONE);
            mSumary.setVisibility(GONE);
            mImg.setVisibility(GONE);
            mAuthorLy.setVisibility(GONE);
        }
        // Reached for every non-empty type, including ones no branch matched, which leave all
        // visibility as it was.
        onDataBound();
    }

    public boolean isValidData(FeedModels.MediaContent data) {
        return data != null && !TextUtils.isEmpty(data.getType());
    }

    public abstract void onDataBound();
    public abstract String getNewsType();
}
