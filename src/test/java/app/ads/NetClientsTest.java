/*
 * Runs the player network client and the remote config client against a local HTTP server that is
 * started fresh for every test. The server's single handler picks a canned reply by path: an echo,
 * a 500 failure, config and device-id payloads, a half-second delay, an empty 404, and plain text
 * for any other path. It also records each request into lastRequest, so tests can check the
 * method, URI, content type and decoded body after a call returns. The play helper turns the
 * callback-based startTask into a blocking call and returns the response and the error together.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetClientsTest {
    /**
     * Created in startServer before each test and stopped in stopServer, so no server state
     * carries over between tests.
     */
    private HttpServer server;
    /**
     * Holds the scheme, the loopback host and the port chosen at startup; tests add paths such as
     * /echo to it.
     */
    private String base;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it after
     * the call returns.
     */
    private volatile String lastRequest;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which base then reads back, so runs never
        // clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // The body is gunzipped only when it is non-empty and marked gzip; otherwise it is
            // read as UTF-8 text, so lastRequest always shows readable text either way.
            String body = raw.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new String(new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes(), StandardCharsets.UTF_8)
                    : new String(raw, StandardCharsets.UTF_8);
            // Recorded as "METHOD URI CONTENT-TYPE BODY" with the query string included; a missing
            // Content-Type shows as "null".
            lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            int status = 200;
            String reply;
            if (path.equals("/echo")) {
                // The echoed body is sent as a quoted JSON string, so tests must parse it a second
                // time to read fields from it.
                reply = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"token\":"
                        + JSONObject.quote(exchange.getRequestHeaders().getFirst("X-Token"))
                        + ",\"body\":" + JSONObject.quote(body) + "}";
            } else if (path.equals("/fail")) {
                // A 500 that still carries a JSON body lets the test check that the client passes
                // back both the parsed body and an error.
                status = 500;
                reply = "{\"reason\":\"down\"}";
            } else if (path.equals("/config")) {
                reply = "{\"code\":0,\"message\":\"success\",\"data\":{\"config\":{\"interval\":30}}}";
            } else if (path.equals("/did")) {
                reply = "{\"code\":0,\"message\":\"success\",\"data\":{\"device_id\":\"7001\",\"bd_did\":\"bd9\"}}";
            } else if (path.equals("/slow")) {
                try {
                    // Half a second is long enough for the cancel test to cancel the call before
                    // any reply arrives.
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
                reply = "{}";
            } else if (path.equals("/missing")) {
                status = 404;
                reply = "";
            } else {
                // Every other path, for example /text, gets a reply that is not JSON, which drives
                // the parse-error cases.
                reply = "not json";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // An empty reply sends length -1, meaning no body at all, as in the 404 case.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs one player request and waits for its answer: {response, error}. */
    private Object[] play(String url, JSONObject post, int type) throws Exception {
        // The array lets the anonymous listener hand back two values. Counting down the latch
        // after the writes makes them visible to the thread that returns from await.
        Object[] result = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        // Every call through this helper sends the X-Token header "t1", which the echo reply
        // returns as "token".
        new PlayerNetworkClient().startTask(url, Collections.singletonMap("X-Token", "t1"), post, type,
                new TTVNetClient.CompletionListener() {
                    @Override
                    public void onCompletion(JSONObject response, Error error) {
                        result[0] = response;
                        result[1] = error;
                        done.countDown();
                    }
                });
        // Fails the test instead of hanging it when no callback arrives within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void playerClientPostsJsonAndHandsBackTheReply() throws Exception {
        // Type 1 with a JSON body is expected to become a POST that carries that body.
        Object[] result = play(base + "/echo", new JSONObject().put("vid", "v1"), 1);

        JSONObject reply = (JSONObject) result[0];
        assertNull(result[1]);
        assertEquals("POST", reply.getString("method"));
        assertEquals("t1", reply.getString("token"));
        assertEquals("v1", new JSONObject(reply.getString("body")).getString("vid"));

        // Any other type is a GET without a body.
        assertEquals("GET", ((JSONObject) play(base + "/echo", null, 0)[0]).getString("method"));
    }

    @Test
    public void playerClientReportsHttpParseAndConnectionErrors() throws Exception {
        // HTTP 500: the error carries -9994 as its code and the status 500 as internalCode, and
        // the JSON body is still handed back.
        Object[] failed = play(base + "/fail", null, 0);
        Error error = (Error) failed[1];
        assertEquals(-9994, error.code);
        assertEquals(500, error.internalCode);
        assertEquals("down", ((JSONObject) failed[0]).getString("reason"));

        // A 200 reply that is not JSON gives a null response and an error that mentions JSON, with
        // the same code.
        Object[] text = play(base + "/text", null, 0);
        assertNull(text[0]);
        assertEquals(-9994, ((Error) text[1]).code);
        assertTrue(((Error) text[1]).description.contains("JSON"));

        // With the server stopped the connection is refused, and this is reported with the same
        // code as the other two failures.
        server.stop(0);
        Object[] refused = play(base + "/echo", null, 0);
        assertNull(refused[0]);
        assertEquals(-9994, ((Error) refused[1]).code);
    }

    @Test
    public void playerClientCancelKeepsTheResultFromTheListener() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        PlayerNetworkClient client = new PlayerNetworkClient();
        // Headers and body are null here, so startTask must accept them; the listener only counts
        // down.
        client.startTask(base + "/slow", null, null, 0, (response, error) -> done.countDown());
        client.cancel();

        // Waits twice the server's delay, so a callback that arrived late after cancel would still
        // be caught.
        assertFalse(done.await(1, TimeUnit.SECONDS));
        assertTrue(client.call.isCanceled());
    }

    @Test
    public void remoteConfigReadsSettingsAndDeviceId() throws Exception {
        // The first URL receives config posts and the second receives device-id queries.
        RemoteConfigClient client = new RemoteConfigClient(new UriConfig(base + "/config", base + "/did"));

        ApiResponse<ConfigResponse> config = client.fetchConfig(
                new ConfigRequest(new JSONObject().put("app_version", "1.1.4.0")), "1234");
        assertEquals("success", config.message);
        // The JSON integer 30 is expected back as the Double 30.0.
        assertEquals(30.0, config.result.config.get("interval"));
        // The request header JSON is posted wrapped in a "header" object, with aid added as a
        // query parameter.
        assertEquals("POST /config?aid=1234 application/octet-stream;tt-data=a {\"header\":{\"app_version\":\"1.1.4.0\"}}",
                lastRequest);

        ApiResponse<DeviceIdResponse> id = client.queryDeviceId("tk", "1234", "bd9");
        assertEquals("7001", id.result.deviceId);
        assertEquals("bd9", id.result.bdDid);
        // The expected query order is token, aid, then bd_did; startsWith skips the content type
        // and the empty body that follow.
        assertTrue(lastRequest.startsWith("GET /did?token=tk&aid=1234&bd_did=bd9 "));
    }

    @Test
    public void remoteConfigAnswersEmptyOnAFailedRequestAndNullOnBadJson() {
        // A 404 with no body still yields a non-null ApiResponse, only with a null result. A reply
        // that is not JSON instead makes fetchConfig return null.
        ApiResponse<DeviceIdResponse> missing = new RemoteConfigClient(new UriConfig(base, base + "/missing"))
                .queryDeviceId("tk", "1", "b");
        assertNotNull(missing);
        assertNull(missing.result);

        assertNull(new RemoteConfigClient(new UriConfig(base + "/text", base)).fetchConfig(
                new ConfigRequest(new JSONObject()), "1"));
    }

    /**
     * A null aid is expected to throw NullPointerException.
     */
    @Test(expected = NullPointerException.class)
    public void remoteConfigRejectsAMissingAid() {
        new RemoteConfigClient(new UriConfig(base, base)).queryDeviceId("tk", null, "b");
    }
}
