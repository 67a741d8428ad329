// Stand-in for the content SDK's video grid settings (com.bytedance.sdk.dp.DPWidgetGridParams).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public int mCardStyle;

    /**
     * Grid ad ids are dropped here; the SDK keeps them.
     */
    public DPWidgetGridParams adGridCodeId(String id) {
        return this;
    }

    public DPWidgetGridParams adDrawCodeId(String id) {
        return this;
    }

    public DPWidgetGridParams nativeAdDrawCodeId(String id) {
        return this;
    }
}
