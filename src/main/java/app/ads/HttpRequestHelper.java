/*
 * Sends a request through HttpUtil and returns the response text, choosing the call by method.
 * POST, PUT and DELETE send postParams. Any other method is a GET that uses urlParams when it is
 * non-empty, and otherwise passes the value taken from the "track" entry.
 */
package app.ads;

import java.util.HashMap;

import org.json.JSONException;

public class HttpRequestHelper {
    public static final String TAG = "t91";

    public static String request(String url, HttpMethod type, HashMap<String, String> postParams,
            HashMap<String, String> urlParams) throws JSONException {
        String postParamsStr = "";
        if (postParams != null) {
            postParamsStr = postParams.toString();
        }
        DebugLog.log(TAG, "getJsonFromServer url: " + url + " postParameters: " + postParamsStr);
        String adId = null;
        // The "track" entry is removed from the caller's postParams before sending, so it never
        // goes out as a form field.
        if (postParams != null && postParams.size() > 0) {
            adId = postParams.get("track");
            postParams.remove("track");
        }

        String resultText;

        if (type == HttpMethod.POST) {
            resultText = HttpUtil.httpPost(url, postParams);
        } else if (type == HttpMethod.PUT) {
            resultText = HttpUtil.httpPut(url, postParams);
        } else if (type == HttpMethod.DELETE) {
            resultText = HttpUtil.httpDelete(url, postParams);
        } else {
            // A non-empty urlParams takes priority. adId reaches HttpUtil only on the plain GET
            // path and is dropped for POST, PUT and DELETE.
            if (urlParams != null && urlParams.size() > 0) {
                resultText = HttpUtil.httpGetWithParams(url, urlParams);
            } else {
                DebugLog.log("http", "HttpUtil.httpGet");
                resultText = HttpUtil.httpGet(url, adId);
            }
        }

        return resultText;
    }
}
