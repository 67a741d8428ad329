// Stand-in for the content SDK's native data item (com.bytedance.sdk.dp.IDPNativeData): an item's id and the data that the
// host hands back on a click (app.ads.NativeDataManager.onVideoItemClick / onNewsItemClick), and the listener of native requests.
package com.bytedance.sdk.dp;

import java.util.List;

public interface IDPNativeData {
    long getGroupId();

    String getData();

    interface DPNativeDataListener {
        void onDPSuccess(List<IDPNativeData> list);

        void onDPError(int code, String msg);
    }
}
