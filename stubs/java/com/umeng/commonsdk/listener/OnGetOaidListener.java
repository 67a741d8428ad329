// Stand-in for the umeng common SDK: the listener UMConfigure.getOaid answers.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
