// Stand-in for the content SDK's native data entry (com.bytedance.sdk.dp.IDPNativeData): the listener type of native requests.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    interface DPNativeDataListener {
    }
}
