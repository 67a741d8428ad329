// Stand-in for the content SDK's news page settings (com.bytedance.sdk.dp.DPWidgetNewsParams).
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public boolean mIsOutside;
    public int mOffscreenPageLimit;
    public float mReportTopPadding = 64f;
    public String mScene = "";
    public String mNewsDrawAdCodeId;
    public String mNewsDrawNativeAdCodeId;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;

    /**
     * Each ad id setter above the draw pair drops its id in this stub, while the SDK keeps every
     * id on the params.
     */
    public DPWidgetNewsParams adNewsListCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adRelatedCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String id) {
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
