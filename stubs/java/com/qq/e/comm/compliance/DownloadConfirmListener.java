// Stand-in for com.qq.e.comm.compliance.DownloadConfirmListener (Tencent GDT ad SDK hook that asks
// the app before an ad starts a download). The stand-in ads never download, so nothing calls it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, Runnable confirm);
}
