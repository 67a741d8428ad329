// Stand-in for com.qq.e.comm.compliance.DownloadConfirmListener (Tencent GDT ad SDK hook that asks
// the app before an ad starts a download). The stand-in ads never download, so it has nothing to
// ask.
package com.qq.e.comm.compliance;

/**
 * Unlike the real interface, declares no onDownloadConfirm.
 */
public interface DownloadConfirmListener {
}
