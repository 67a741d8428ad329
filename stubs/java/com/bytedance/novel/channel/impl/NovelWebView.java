// Stand-in for the novel SDK's channel web page (com.bytedance.novel.channel.impl.NovelWebView). The SDK's web pages can't be
// had: this view shows a plain placeholder for the url and reports the load (start, then finish) to its listener.
package com.bytedance.novel.channel.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.novel.proguard.aw;
import com.bytedance.novel.proguard.ay;

public class NovelWebView extends FrameLayout implements DefaultLifecycleObserver, ay {
    private final TextView placeholder;
    private aw listener;
    private String url;
    private boolean selectState = true;
    private boolean destroyed;
    private final Runnable finishLoad = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && listener != null) {
                listener.hideLoading(false);
            }
        }
    };

    public NovelWebView(Context context) {
        super(context);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(Lifecycle lifecycle, aw listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        this.url = url;
        placeholder.setText("Novels\n" + url);
        if (listener != null) {
            listener.showLoading(true);
        }
        removeCallbacks(finishLoad);
        post(finishLoad);
    }

    public void reload() {
        if (url != null) {
            loadUrl(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean getSelectState() {
        return selectState;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onSelectChange(boolean selected) {
        selectState = selected;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroyed = true;
        removeCallbacks(finishLoad);
    }
}
