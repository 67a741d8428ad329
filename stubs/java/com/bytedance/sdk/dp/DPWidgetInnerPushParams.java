// Stand-in for the content SDK's in-app video push settings (com.bytedance.sdk.dp.DPWidgetInnerPushParams).
package com.bytedance.sdk.dp;

public class DPWidgetInnerPushParams {
    public String mScene = "";
    public DPComponentPosition mComponentPosition = DPComponentPosition.OTHER;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;
}
