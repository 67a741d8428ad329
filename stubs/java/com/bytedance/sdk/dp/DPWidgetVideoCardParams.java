// Stand-in for the content SDK's video card settings (com.bytedance.sdk.dp.DPWidgetVideoCardParams).
package com.bytedance.sdk.dp;

import android.app.Activity;

public class DPWidgetVideoCardParams {
    public Activity mActivity;
    public boolean mIsHideTitle;
    public int mCardHeight;
    public float mReportTopPadding = 64f;
    public String mScene = "";
    public String mVideoCardAdCodeId;
    public String mVideoCardInnerAdCodeId;
    public String mVideoCardInnerNativeAdCodeId;
    public DPComponentPosition mComponentPosition = DPComponentPosition.OTHER;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;
    public IDislikeListener mDislikeListener;

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    public DPWidgetVideoCardParams hideTitle(boolean hide) {
        mIsHideTitle = hide;
        return this;
    }

    public DPWidgetVideoCardParams cardHeight(int heightDp) {
        mCardHeight = heightDp;
        return this;
    }

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetVideoCardParams adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }

    public DPWidgetVideoCardParams dislikeListener(Activity activity, IDislikeListener listener) {
        mActivity = activity;
        mDislikeListener = listener;
        return this;
    }

    public DPWidgetVideoCardParams adVideoCardCodeId(String id) {
        mVideoCardAdCodeId = id;
        return this;
    }

    public DPWidgetVideoCardParams adVideoCardInnerCodeId(String id) {
        mVideoCardInnerAdCodeId = id;
        return this;
    }

    public DPWidgetVideoCardParams nativeAdVideoCardInnerCodeId(String id) {
        mVideoCardInnerNativeAdCodeId = id;
        return this;
    }

    public interface IDislikeListener {
        void onSelected(String msg);
    }
}
