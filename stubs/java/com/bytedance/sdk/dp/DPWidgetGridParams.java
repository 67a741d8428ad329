// Stand-in for the content SDK's video grid settings (com.bytedance.sdk.dp.DPWidgetGridParams).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public int mCardStyle;
    public String mGridAdCodeId;
    public String mDrawAdCodeId;
    public String mDrawNativeAdCodeId;

    public DPWidgetGridParams adGridCodeId(String id) {
        mGridAdCodeId = id;
        return this;
    }

    public DPWidgetGridParams adDrawCodeId(String id) {
        mDrawAdCodeId = id;
        return this;
    }

    public DPWidgetGridParams nativeAdDrawCodeId(String id) {
        mDrawNativeAdCodeId = id;
        return this;
    }
}
