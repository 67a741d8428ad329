/*
 * Tests ReportTask and the image loaders against an in-process HttpServer. The server records each
 * request as method, URI and body. It answers /report with ok, /cover.png with the png field and
 * /missing.png with a 404, and gives every other path an empty 200. Results are posted back to the
 * main looper, so idleUntil keeps running that looper until a condition holds. One test covers a
 * posted report and an empty reply; the other covers decode, resize and crop into an ImageView,
 * waiting for layout with fit, and a failed download.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.app.quba.base.QubaApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ServicePiecesTest {
    private HttpServer server;
    private String base;
    private final List<String> requests = new ArrayList<>();
    private byte[] png;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The handler runs on the server's threads, so adding to the shared list is
            // synchronized.
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            byte[] reply = path.equals("/report") ? "ok".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/cover.png") ? png : new byte[0];
            // A length of -1 tells HttpServer there is no body, which is how the empty reply is
            // produced; writing a zero-length array then sends nothing.
            exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds. The
        // final assertion turns a timeout into a test failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void reportTaskPostsAndAnswersOnTheMainThread() throws Exception {
        List<String> results = new ArrayList<>();
        ReportListener listener = new ReportListener() {
            @Override
            public void onSuccess(String response) {
                // Records the response only when called on the main looper; otherwise it records a
                // marker that fails the comparison.
                results.add(Looper.myLooper() == Looper.getMainLooper() ? response : "off main");
            }

            @Override
            public void onFailure(int errorCode) {
                results.add("failure " + errorCode);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("event", "sign");
        params.put("track", "ad7");
        // The test expects only event=sign in the posted body, and expects track to be gone
        // afterwards from the caller's own map.
        new ReportTask(base + "/report", HttpMethod.POST, params, listener).execute();
        idleUntil(() -> results.size() == 1);
        assertEquals("ok", results.get(0));
        assertEquals("POST /report event=sign", requests.get(0));
        assertNull(params.get("track"));

        // An empty reply is failure 3.
        new ReportTask(base + "/empty", HttpMethod.GET, null, listener).execute();
        idleUntil(() -> results.size() == 2);
        assertEquals("failure 3", results.get(1));
        // A GET with null params sends an empty body, so the recorded line ends with a space after
        // the URI.
        assertEquals("GET /empty ", requests.get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageLoaderDecodesIntoTheView() throws Exception {
        // An 8 × 4 solid green bitmap is encoded as PNG for /cover.png. It must be set before the
        // load, because the handler reads png at request time.
        Bitmap source = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff00ff00);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        png = bytes.toByteArray();

        List<String> results = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
        ImageView view = new ImageView(QubaApplication.getContext());
        // resize(2, 2) with centerCrop yields a 2 × 2 bitmap. Since the source is a single color,
        // any pixel must still be 0xff00ff00.
        ImageLoaders.with(QubaApplication.getContext()).load(base + "/cover.png")
                .resize(2, 2).centerCrop().into(view, callback);
        idleUntil(() -> results.size() == 1);
        assertEquals("success", results.get(0));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(2, shown.getWidth());
        assertEquals(2, shown.getHeight());
        assertEquals(0xff00ff00, shown.getPixel(1, 1));

        // fit() waits for the view's size, then loads once at that size.
        ImageView unmeasured = new ImageView(QubaApplication.getContext());
        ImageLoader.with(QubaApplication.getContext()).load(base + "/cover.png").fit().into(unmeasured, callback);
        // The sleep and idle give an unsized view's load a chance to run. The count staying at 1
        // shows that fit has not loaded yet.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // Laying the view out at 3 × 3 and firing pre-draw gives fit its size, after which exactly
        // one load delivers a 3-wide bitmap.
        unmeasured.layout(0, 0, 3, 3);
        unmeasured.getViewTreeObserver().dispatchOnPreDraw();
        idleUntil(() -> results.size() == 2);
        assertEquals(3, ((BitmapDrawable) unmeasured.getDrawable()).getBitmap().getWidth());

        ImageView other = new ImageView(QubaApplication.getContext());
        // The 404 ends in onError and leaves the view with no drawable.
        ImageLoader.with(QubaApplication.getContext()).load(base + "/missing.png").into(other, callback);
        idleUntil(() -> results.size() == 3);
        assertEquals("error", results.get(2));
        assertNull(other.getDrawable());
    }
}
