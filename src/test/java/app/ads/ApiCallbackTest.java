/*
 * Sends real Retrofit calls to a local BackendServer, a missing path, a closed port and a silent
 * socket server, and records each callback in seen, tagged with whether it ran on the main looper.
 * await drives the main looper while polling, because callbacks are posted there through
 * ServiceFactory2.MAIN_THREAD and would otherwise stay queued. The cases cover success, an HTTP
 * 404, a network error, a POST sent only once on network failure, an envelope code other than 1
 * taken as failure, and JsonCallback's failure followed by onFinally.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.quba.stub.BackendServer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/**
 * Replies of the backend stand-in reach ApiCallback and ApiCallback2 on the main thread, sorted into
 * success and the failure kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    /**
     * One server for the whole class, started at class load; its URL is the base for the success
     * and 404 cases.
     */
    static final String URL = BackendServer.start(0);

    /**
     * Not static: JUnit makes a new instance for each test method, so every test starts with an
     * empty list.
     */
    final List<String> seen = new ArrayList<>();

    static ApiService service(String baseUrl) {
        // callbackExecutor routes every callback through MAIN_THREAD, which the "main " prefix in
        // the records confirms.
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(ServiceFactory2.MAIN_THREAD).build()
                .create(ApiService.class);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap. idle runs the posted callbacks and sleep gives the network thread time;
        // the final assert then reports a timeout instead of a later index error.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }

    ApiCallback recorder() {
        return new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // The prefix records the thread, so a callback run off the main looper shows up as
                // "other".
                seen.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + data);
            }

            @Override
            public void onError(int code, String message) {
                seen.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + "error " + code);
            }
        };
    }

    @Test
    public void successAndHttpAndNetworkFailures() throws Exception {
        service(URL).getEggInfo().enqueue(recorder());
        await(() -> seen.size() == 1);
        assertEquals("main {\"code\":1,\"message\":\"success\",\"data\":{\"count\":3}}", seen.get(0));

        // A path the server does not have fails with its HTTP status; onError hears it through
        // onFailure and onFailed.
        service(URL + "missing/").getEggInfo().enqueue(recorder());
        await(() -> seen.size() == 2);
        assertEquals("main error 404", seen.get(1));

        // Nothing listens on port 1.
        service("http://127.0.0.1:1/").getEggInfo().enqueue(recorder());
        await(() -> seen.size() == 3);
        assertEquals("main error " + ApiCallback.ERROR_NETWORK, seen.get(2));
    }

    @Test
    public void postThatFailsOnTheNetworkIsSentOnce() throws Exception {
        // A server that takes each request and closes the connection without an answer.
        AtomicInteger requests = new AtomicInteger();
        // Listens on loopback only with a backlog of 50; port 0 picks a free port, read back
        // through getLocalPort.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                // Each connection reads one request line, counts it and is closed by
                // try-with-resources without any reply being written.
                try (Socket socket = server.accept()) {
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    requests.incrementAndGet();
                } catch (IOException closed) {
                    // accept throws once the socket is closed at the end of the test, which ends
                    // the thread.
                    return;
                }
            }
        }).start();
        // A fresh ApiClient with the service registered under its own name, so only this call uses
        // the silent server's base URL.
        ApiClient client = new ApiClient();
        client.registerService("silent", "http://127.0.0.1:" + server.getLocalPort() + "/", ApiService.class);

        // The sign-in's POST goes out with the JSON body that SignInterceptor writes.
        ((ApiService) client.getService("silent")).sign().enqueue(recorder());
        await(() -> seen.size() == 1);
        // Closing the server after the reply stops the accept loop; the count of 1 shows the
        // failed POST was not retried.
        server.close();
        assertEquals("main error " + ApiCallback.ERROR_NETWORK, seen.get(0));
        assertEquals(1, requests.get());
    }

    @Test
    public void envelopeCodeOtherThanOneIsAFailure() throws Exception {
        ApiCallback2<SignResult> callback = new ApiCallback2<SignResult>() {
            @Override
            public void onSuccess(SignResult data) {
                seen.add("signed " + data.rewardFlash + " day " + data.signedDays);
            }

            @Override
            public void onFailure(int code, String message) {
                seen.add("failed " + code + " " + message);
            }
        };
        // Set before the calls, so the data can be parsed into a SignResult for onSuccess.
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<SignResult>>() {});
        service(URL).sign().enqueue(callback);
        await(() -> seen.size() == 1);
        // The second sign on the same server is refused with code 0, so a code other than 1 ends
        // in onFailure with the server's message.
        service(URL).sign().enqueue(callback);
        await(() -> seen.size() == 2);
        assertEquals("signed 10 day 1", seen.get(0));
        assertEquals("failed 0 今天已经签到过了", seen.get(1));
    }

    @Test
    public void jsonCallbackFailureReachesOnFailed() throws Exception {
        JsonCallback<NewsModel> callback = new JsonCallback<NewsModel>() {
            @Override
            public void onSuccess(NewsModel data) {
                seen.add("success");
            }

            @Override
            public void onFailed(int errno, String errmsg) {
                seen.add("failed " + errno);
            }

            @Override
            public void onFinally(String responseJson) {
                seen.add("finally");
            }
        };
        // Nothing listens on port 1, so the call fails on the network and JsonCallback reports
        // errno -2 before onFinally.
        new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").callbackExecutor(ServiceFactory2.MAIN_THREAD).build()
                .create(FeedApi.class).getAppLabels("app", "log").enqueue(callback);
        // Waits on "finally" rather than on the list size, since it must be the last entry.
        await(() -> seen.contains("finally"));
        assertEquals(List.of("failed -2", "finally"), seen);
    }
}
