// Stand-in for the content SDK's native video settings (com.bytedance.sdk.dp.DPWidgetVideoParams); mChannel names the entry
// (channel_inner_push, channel_text_chain or channel_banner).
package com.bytedance.sdk.dp;

public class DPWidgetVideoParams {
    public String mChannel = "";
    public String mScene = "";
    public DPComponentPosition mComponentPosition = DPComponentPosition.OTHER;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;
}
