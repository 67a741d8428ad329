// Stand-in for the NetEase device SDK's request callback: a result code and a message.
package com.netease.mobsec.device;

public interface RequestCallback {
    void onResult(int code, String message);
}
