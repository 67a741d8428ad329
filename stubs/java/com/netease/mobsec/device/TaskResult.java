// Stand-in for the NetEase device SDK's task result: a status code and a message.
package com.netease.mobsec.device;

public class TaskResult {
    public final int status;
    public final String message;

    public TaskResult(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
