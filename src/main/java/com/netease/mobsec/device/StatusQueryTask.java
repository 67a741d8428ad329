/*
 * Asks the server for a status tied to the app's package name and returns the parsed code and
 * message as a TaskResult; call delegates to queryStatus. A second request is sent when the first
 * reply is null or parses to 420, and a non-null second reply replaces the first. Afterwards, if
 * the core reports that a refresh is needed, the config is refreshed and then the dynamic data.
 */
package com.netease.mobsec.device;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class StatusQueryTask implements Callable {

    public final DeviceCore sdk;

    public StatusQueryTask(final DeviceCore mg) {
        this.sdk = mg;
    }

    public TaskResult queryStatus() {

        int statusTarget = 0;
        String msgTarget = "";

        try {
            String postData = String.format("pn=%s", DeviceCore.getPackageName(this.sdk));
            JSONObject obj = HttpHelper.request(postData, 3000);
            if (obj != null) {
                statusTarget = DeviceCore.getConfig().parseStatus(obj);
                // optString yields an empty string when the reply has no msg field.
                msgTarget = obj.optString("msg");
                // status 420: ask once more
                if (statusTarget == 420) {
                    JSONObject obj2 = HttpHelper.request(postData, 3000);
                    if (obj2 != null) {
                        statusTarget = DeviceCore.getConfig().parseStatus(obj2);
                        msgTarget = obj2.optString("msg");
                    }
                }
            } else {
                JSONObject obj2 = HttpHelper.request(postData, 3000);
                if (obj2 != null) {
                    statusTarget = DeviceCore.getConfig().parseStatus(obj2);
                    msgTarget = obj2.optString("msg");
                }
            }
            // This check runs even when both replies were null.
            if (DeviceCore.needsRefresh(this.sdk)) {
                DeviceCore.refreshConfig(this.sdk);
                DeviceCore.refreshDynamic(this.sdk);
            }
        } catch (Exception e) { // nothing to do 
        }

        // Falls back to 0 and an empty message when no reply arrives; if an exception is thrown
        // after parsing, the values already set are kept.
        return new TaskResult(statusTarget, msgTarget);

    }

    @Override
    public Object call() throws Exception {
        return queryStatus();
    }
}
