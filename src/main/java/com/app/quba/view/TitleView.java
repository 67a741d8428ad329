/*
 * Top title area. Its progress control opens the lucky wheel screen, and its head icon shows a
 * popup anchored to a line view. While attached to a window, it is registered as a login state
 * listener with AccountManager and unregisters on detach; the state change callback is empty.
 */
package com.app.quba.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.quba.R;
import com.app.quba.luckywheelnew.LuckyWheelNewActivity;

import app.ads.AccountManager;
import app.ads.PopupHelper;

public class TitleView extends RelativeLayout implements AccountManager.LoginStateListener {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        initView();
    }

    public View lineView;

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
        // Kept as a field because the head icon popup is anchored to this view.
        lineView = findViewById(com.bytedance.sdk.openadsdk.R.id.line);

        //监听red_packets_progress控件的点击，打开幸运转盘活动
        findViewById(R.id.red_packets_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyWheelNewActivity.launch();

            }
        });

        //监听image_unlogin_head_icon控件的点击
        findViewById(R.id.image_unlogin_head_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.getInstance().show(getContext(), lineView);

            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal in onDetachedFromWindow, so the manager holds this view only while
        // it is attached.
        AccountManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onStateChanged(int state) {
    }


}
