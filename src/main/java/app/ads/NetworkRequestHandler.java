/*
 * Fetches http and https images with HttpURLConnection. canHandle chooses the handler by the uri's
 * scheme. load fails at once under an offline-only policy. Otherwise it returns the response body
 * stream, marked as loaded from the network.
 */
package app.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches http and https images; a status other than 2xx fails with ImageFetcher.FetchException.
 */
public class NetworkRequestHandler extends RequestHandler {
    @Override
    public boolean canHandle(RequestTarget data) {
        String scheme = data.uri.getScheme();
        // The scheme comparison is case-sensitive, and a uri with no scheme is not handled.
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(RequestTarget data, int networkPolicy) throws IOException {
        if (FetchPolicy.isOfflineOnly(networkPolicy)) {
            // An offline-only policy never touches the network. It fails with code 504, as if
            // there were no cached copy.
            throw new ImageFetcher.FetchException("Offline only: " + data.uri, networkPolicy, 504);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(data.uri.toString()).openConnection();
        // Connecting may take up to 15 s, and each read may wait up to 20 s.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        // getResponseCode sends the request and waits for the status line.
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            // A non-2xx response is disconnected before the exception so that the connection is
            // not left open. The exception carries the status code.
            conn.disconnect();
            throw new ImageFetcher.FetchException(code + " " + conn.getResponseMessage(), networkPolicy, code);
        }
        // The caller owns the returned stream and must close it.
        return new Result(conn.getInputStream(), ImageRequest.LoadedFrom.NETWORK);
    }
}
