// Stand-in for the novel SDK's error view with a retry action (com.bytedance.novel.proguard.hm).
package com.bytedance.novel.proguard;

public interface hm {
    void setRetryCallBack(a callback);

    interface a {
        void onRetry();
    }
}
