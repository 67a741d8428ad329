// Stand-in for com.bytedance.sdk.openadsdk.TTFeedAd (Pangle ad SDK feed ad): a TTNativeAd.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId, int imageMode) {
        super(codeId, imageMode);
    }
}
