/*
 * Share panel with two buttons that share an article's text through the chat API helper. setData
 * binds both buttons to the given article, with flag "wx" on one and "pyq" on the other, and
 * shareToWechat picks the share scene from that flag. The panel inflates its own layout at
 * construction, so both buttons exist before setData is called, and the API helper is fetched
 * lazily on the first share.
 */
package com.app.quba.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.FeedModels;
import app.ads.LoadingDialog;
import app.ads.WeChatApiProvider;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;

import java.util.List;

/**
 * 信息流-详情页-微信分享View
 */
public class FeedDetailShareView extends RelativeLayout {

    public WeChatApiProvider wxUtils;
    public View wxButton;
    public View friendsButton;

    public FeedDetailShareView(Context context) {
        this(context, null);
    }

    public FeedDetailShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_feed_detail_share, this);
        wxButton = findViewById(R.id.layout_wechat_button);
        friendsButton = findViewById(R.id.layout_friend_button);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * Created on first use and reused afterwards.
     */
    public WeChatApiProvider getWxUtils() {
        if (wxUtils == null) {
            wxUtils = WeChatApiProvider.getInstance(getContext());
        }
        return wxUtils;
    }

    public void setData(final FeedModels feed) {
        // Each click captures the article passed to the latest setData call.
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareArticle(feed,"wx");
            }
        });

        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareArticle(feed,"pyq");
            }
        });
    }

    /**
     * 分享到微信好友或朋友圈
     */
    public final void shareArticle(FeedModels feed, final String flags) {
        final List<FeedModels.MediaContent> cntList = feed.getContent();
        String imgSrc = null;
        for (int i = 0; i < cntList.size(); i++) {
            FeedModels.MediaContent media = cntList.get(i);
            if ("img".equalsIgnoreCase(media.getType())) {
                imgSrc = media.getData();
                break;
            }
        }
        // The source goes in as title, the original URL as link and the news title as desc. No
        // bitmap is passed, so the default thumbnail is decoded.
        shareToWechat(feed.getNewsSource(), feed.getOrgUrl(), feed.getNewsTitle(), null, feed, flags);
    }

    public final void shareToWechat(String title, String directLink, String desc, Bitmap thumbBmp, FeedModels feed, String flags) {
        if (thumbBmp == null) {
            // Falls back to a bundled drawable when no thumbnail is given.
            thumbBmp = BitmapFactory.decodeResource(QubaApplication.getContext().getResources(), R.drawable.ic_drawer_account);
        }
        // Only desc reaches shareText. Flags other than wx and pyq, compared without case, share
        // nothing.
        if ("wx".equalsIgnoreCase(flags)) {
            getWxUtils().shareText(65538, desc);
        } else if ("pyq".equalsIgnoreCase(flags)) {
            getWxUtils().shareText(65537, desc);

        }

    }


    public void setShareClickListener(ShareClickListener listener) {
    }


    public interface ShareClickListener {

    }
}
