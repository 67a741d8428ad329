// Stand-in for the NetEase device SDK's HTTP helper: the risk service is not reachable from here,
// so every request answers null (no reply).
package com.netease.mobsec.device;

import org.json.JSONObject;

public class HttpHelper {
    public static JSONObject request(String postData, int timeoutMillis) {
        return null;
    }
}
