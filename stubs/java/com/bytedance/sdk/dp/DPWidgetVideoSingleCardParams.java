// Stand-in for the content SDK's single video card settings (com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams).
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    public boolean mIsHideTitle;
    public boolean mIsHidePlay;
    public boolean mIsHideBottomInfo;
    public int mCoverWidth;
    public int mCoverHeight;
    public float mReportTopPadding = 64f;
    public String mScene = "";
    public String mVideoCardInnerAdCodeId;
    public String mVideoCardInnerNativeAdCodeId;
    public DPComponentPosition mComponentPosition = DPComponentPosition.OTHER;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;

    public DPWidgetVideoSingleCardParams adVideoCardInnerCodeId(String id) {
        mVideoCardInnerAdCodeId = id;
        return this;
    }

    public DPWidgetVideoSingleCardParams nativeAdVideoCardInnerCodeId(String id) {
        mVideoCardInnerNativeAdCodeId = id;
        return this;
    }
}
