// Stand-in for the novel SDK's loading callback (com.bytedance.novel.proguard.as), which a web page reports to.
package com.bytedance.novel.proguard;

public interface as {
    void showLoading(boolean showError);

    void hideLoading(boolean dense);
}
