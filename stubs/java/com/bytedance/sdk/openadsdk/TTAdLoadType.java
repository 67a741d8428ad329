// Stand-in for com.bytedance.sdk.openadsdk.TTAdLoadType (Pangle ad SDK load kinds).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
