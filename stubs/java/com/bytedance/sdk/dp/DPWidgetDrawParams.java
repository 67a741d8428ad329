// Stand-in for the content SDK's full-screen video settings (com.bytedance.sdk.dp.DPWidgetDrawParams).
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public String mAdCodeId;
    public String mNativeAdCodeId;

    public DPWidgetDrawParams adCodeId(String id) {
        mAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams nativeAdCodeId(String id) {
        mNativeAdCodeId = id;
        return this;
    }
}
