/*
 * Calls two endpoints whose base URIs come from UriConfig: fetchConfig sends the request JSON
 * through PayloadEncoder to the config URI with the aid in the query, and queryDeviceId sends
 * token, aid and bd_did as query parameters with no body. Both set headers from
 * AppLog.getEncryptAndCompress, print and swallow request and parse errors, and return the parsed
 * ApiResponse.
 */
package app.ads;

import com.bytedance.applog.AppLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigClient implements RemoteConfigApi {

    public final UriConfig uriConfig;

    public RemoteConfigClient(UriConfig uriConfig) {
        CheckUtils.requireNonNull(uriConfig, "uriConfig");
        this.uriConfig = uriConfig;
    }

    public ApiResponse<ConfigResponse> fetchConfig(ConfigRequest params, String aid) {
        CheckUtils.requireNonNull(params, "params");
        CheckUtils.requireNonNull(aid, "aid");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // With encryption and compression on, the body is labelled as an octet stream with gzip
        // encoding; otherwise as UTF-8 JSON. queryDeviceId always uses the octet-stream type.
        if (AppLog.getEncryptAndCompress()) {
            headers.put("Content-Type", "application/octet-stream;tt-data=a");
            headers.put("Content-Encoding", "gzip");
        } else {
            headers.put("Content-Type", "application/json; encoding=utf-8");
        }
        JSONObject requestBody = params.toJson();
        String response = null;
        try {
            response = HttpUtil
                    .request(1,
                            uriConfig.getConfigUri() + "?aid=" + aid,
                            headers,
                            PayloadEncoder.encode(requestBody.toString()),
                            2000
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed request leaves response null; a null or empty body yields
        // ApiResponse.Companion.empty(), while a body that fails to parse yields null, so callers
        // must handle both.
        if (response == null || (response.length() == 0)) {
            return ApiResponse.Companion.empty();
        }
        ApiResponse<ConfigResponse> r = null;
        try {
            r = ApiResponse.Companion.fromJson(response, ConfigResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public ApiResponse<DeviceIdResponse> queryDeviceId(String token, String aid, String bdDid) {
        CheckUtils.requireNonNull(token, "token");
        CheckUtils.requireNonNull(aid, "aid");
        CheckUtils.requireNonNull(bdDid, "bdDid");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/octet-stream;tt-data=a");
        if (AppLog.getEncryptAndCompress()) {
            headers.put("Content-Encoding", "gzip");
        }

        // Values are concatenated without URL encoding, so token, aid and bdDid must already be
        // fit to place in a query string.
        String url = uriConfig.getDeviceIdUri() + "?token=" + token + "&aid=" + aid + "&bd_did=" + bdDid;
        String response = null;
        try {
            response = HttpUtil.request(0, url, headers, null, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null || (response.length() == 0)) {
            return ApiResponse.Companion.empty();
        }
        ApiResponse<DeviceIdResponse> r = null;
        try {
            r = ApiResponse.Companion.fromJson(response, DeviceIdResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }
}
