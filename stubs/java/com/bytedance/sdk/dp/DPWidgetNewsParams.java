// Stand-in for the content SDK's news page settings (com.bytedance.sdk.dp.DPWidgetNewsParams).
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public boolean mIsOutside;
    public int mOffscreenPageLimit;
    public float mReportTopPadding = 64f;
    public String mScene = "";
    public String mNewsListAdCodeId;
    public String mRelatedAdCodeId;
    public String mNewsFirstAdCodeId;
    public String mNewsSecondAdCodeId;
    public String mVideoFirstAdCodeId;
    public String mVideoSecondAdCodeId;
    public String mNewsDrawAdCodeId;
    public String mNewsDrawNativeAdCodeId;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;

    public DPWidgetNewsParams adNewsListCodeId(String id) {
        mNewsListAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adRelatedCodeId(String id) {
        mRelatedAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String id) {
        mNewsFirstAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String id) {
        mNewsSecondAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String id) {
        mVideoFirstAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String id) {
        mVideoSecondAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsDrawCodeId(String id) {
        mNewsDrawAdCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsDrawNativeCodeId(String id) {
        mNewsDrawNativeAdCodeId = id;
        return this;
    }
}
