// Stand-in for the novel SDK's web error callback (com.bytedance.novel.proguard.aw).
package com.bytedance.novel.proguard;

public interface aw extends as {
    void onError(int error, String msg);
}
