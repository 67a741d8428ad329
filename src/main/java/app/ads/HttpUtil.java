/*
 * Offers GET, POST, PUT and DELETE helpers that encode a parameter map and call send(), which
 * turns an IOException into a logged null. All calls end in exchange(), which opens one
 * HttpURLConnection, writes an optional body, and reads the whole response as UTF-8 text only for
 * 2xx statuses. request() reaches the same exchange but lets IO errors through to its caller.
 * Every call blocks for up to the timeout on connect and again on read, so they belong off the
 * main thread.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP calls that return the response text, or null when the request fails or the
 * status is not 2xx. Parameters are sent form-encoded.
 */
public class HttpUtil {
    /**
     * Used as both the connect and the read timeout, so one call can wait up to about twice this
     * long.
     */
    public static final int TIMEOUT_MS = 15000;

    public static String httpGet(String url, String track) {
        HashMap<String, String> params = new HashMap<>();
        // Without a track value the URL is sent unchanged.
        if (track != null) {
            params.put("track", track);
        }
        return httpGetWithParams(url, params);
    }

    public static String httpGetWithParams(String url, HashMap<String, String> params) {
        String query = encode(params);
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return send(url, "GET", null);
    }

    public static String httpPost(String url, HashMap<String, String> params) {
        // POST and PUT send the encoded parameters as the body; send() adds the form content type
        // only when a body is present.
        return send(url, "POST", encode(params));
    }

    public static String httpPut(String url, HashMap<String, String> params) {
        return send(url, "PUT", encode(params));
    }

    public static String httpDelete(String url, HashMap<String, String> params) {
        String query = encode(params);
        // DELETE carries its parameters in the URL the same way GET does, never as a body.
        return send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, "DELETE", null);
    }

    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map encodes to "", so GET and DELETE keep their URL unchanged and POST or PUT
        // sends an empty body.
        if (params == null) {
            return "";
        }
        try {
            // Pairs follow the map's iteration order, which HashMap does not fix; a null value
            // becomes an empty one, for example key "a" with null gives "a=".
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    public static String send(String url, String method, String body) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            byte[] bytes = null;
            if (body != null) {
                headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                bytes = body.getBytes("UTF-8");
            }
            return exchange(url, method, headers, bytes, TIMEOUT_MS);
        } catch (IOException e) {
            DebugLog.log("HttpUtil", method + " " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * One request with the given headers and raw body: method 0 is GET, 1 is POST. Returns the
     * response text, or null when the status is not 2xx; a failed connection throws.
     */
    public static String request(int method, String url, Map<String, String> headers, byte[] body,
            int timeoutMs) throws IOException {
        // Any method number other than 1 is sent as GET.
        return exchange(url, method == 1 ? "POST" : "GET", headers, body, timeoutMs);
    }

    private static String exchange(String url, String method, Map<String, String> headers, byte[] body,
            int timeoutMs) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                // Needed before getOutputStream(); the stream is closed right after writing so the
                // body is complete before the status is read.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // Outside 200 to 299 the response body is not read and null is returned.
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including exceptions and the early null return, so each call
            // releases its connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
