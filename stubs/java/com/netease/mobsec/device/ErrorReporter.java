// Stand-in for the NetEase device SDK's error reporter: a thread that logs the error locally
// instead of sending it to the risk service.
package com.netease.mobsec.device;

import android.util.Log;

public class ErrorReporter extends Thread {
    private final String code;
    private final String source;
    private final String message;

    public ErrorReporter(DeviceCore core, String code, String source, String message) {
        this.code = code;
        this.source = source;
        this.message = message;
    }

    @Override
    public void run() {
        Log.w("DeviceCore", "error " + code + " in " + source + ": " + message);
    }
}
