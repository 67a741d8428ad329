// Stand-in for the content SDK's widget element (com.bytedance.sdk.dp.IDPElement): its view and its show report.
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    View getView();

    void reportShow();
}
