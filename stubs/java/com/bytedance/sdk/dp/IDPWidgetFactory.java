// Stand-in for the content SDK's widget factory (com.bytedance.sdk.dp.IDPWidgetFactory).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    void createVideoCard(DPWidgetVideoCardParams params, Callback callback);

    interface Callback {
        void onError(int code, String msg);

        void onSuccess(IDPElement element);
    }
}
