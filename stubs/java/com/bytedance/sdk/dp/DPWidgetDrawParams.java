// Stand-in for the content SDK's full-screen video settings (com.bytedance.sdk.dp.DPWidgetDrawParams).
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {

    /**
     * Drops the id here; the SDK keeps it.
     */
    public DPWidgetDrawParams adCodeId(String id) {
        return this;
    }

    public DPWidgetDrawParams nativeAdCodeId(String id) {
        return this;
    }
}
