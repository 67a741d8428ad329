/*
 * Checks the monitoring helpers: per-page request counters, sampling rules loaded from JSON, the
 * registry that keeps one TncManager per config id, and a handler thread that accepts work before
 * it starts. The sampling and registry tests act on singletons, so their state carries over from
 * one call to the next within each test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Message;

import com.app.quba.base.QubaApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorPiecesTest {

    @Test
    public void requestStatsCountErrorsPerCode() throws Exception {
        RequestStats stats = new RequestStats();
        // assign sets the page that toJson reports; reset later removes it again.
        stats.assign(1, "feed", "load");
        stats.recordSuccess();
        stats.recordFailure();
        // Errors are grouped by code: both E1 calls land in one entry with a count of 2, its
        // 150-character message is cut to 100, and the empty code is ignored.
        stats.recordError("E1", "x".repeat(150));
        stats.recordError("E1", null);
        stats.recordError("", "ignored");

        JSONObject json = stats.toJson();
        assertEquals("feed", json.getString("page"));
        assertEquals(1, json.getInt("successCount"));
        JSONArray errors = json.getJSONArray("errors");
        assertEquals(1, errors.length());
        assertEquals(2, errors.getJSONObject(0).getInt("errorCount"));
        assertEquals(100, errors.getJSONObject(0).getString("errorMsg").length());

        stats.reset();
        assertEquals(0, stats.toJson().getInt("failCount"));
        assertFalse(stats.toJson().has("page"));
    }

    @Test
    public void sampleRulesFollowTheLoadedConfig() {
        SampleRuleManager rules = SampleRuleManager.getInstance();
        // Before any config is loaded, every counter is allowed.
        assertTrue(SampleRuleManager.isAllowed(RuleType.COUNTER, "feed", "load"));
        rules.loadConfig("{\"COUNTER\": {\"sampling\": 10000, \"modules\": {\"ads\": 0}},"
                + " \"ALARM\": {\"sampling\": 0, \"failSampling\": 10000}}");
        assertTrue(SampleRuleManager.isAllowed(RuleType.COUNTER, "feed", "load"));
        assertFalse(SampleRuleManager.isAllowed(RuleType.COUNTER, "ads", "load"));
        // The call with false is allowed and the one with true is not, so false picks the
        // failSampling rate and true the sampling rate.
        assertTrue(SampleRuleManager.checkAlarmAllowed("ads", "show", false, null));
        assertFalse(SampleRuleManager.checkAlarmAllowed("ads", "show", true, null));
        // Unparsable config keeps the rules.
        rules.loadConfig("{broken");
        assertFalse(SampleRuleManager.isAllowed(RuleType.COUNTER, "ads", "load"));
    }

    @Test
    public void tncRegistryChecksIdsAndConfigs() {
        TncManagerRegistry registry = TncManagerRegistry.getInstance();
        // Asking for a manager before any init fails, while filterUrl hands the URL back
        // unchanged.
        try {
            registry.getManager("feed");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("http://127.0.0.1/a", registry.filterUrl("feed", "http://127.0.0.1/a"));
        try {
            // A config with an empty id is refused.
            registry.init(config("", true));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        registry.init(config("feed", true));
        assertTrue(registry.getManager("feed") instanceof HttpTncManager);
        assertTrue(TncGlobal.debug);
        TncManager first = registry.getManager("feed");
        // A second init for the same id keeps the manager already made.
        registry.init(config("feed", false));
        assertSame(first, registry.getManager("feed"));
        assertEquals("http://127.0.0.1/a", registry.filterUrl("feed", "http://127.0.0.1/a"));
        registry.onError("feed", new TncRequest(), new RuntimeException());
        // onError reaches the manager registered for that id, which counts it.
        assertEquals(1, ((HttpTncManager) first).errorCount);
    }

    private static TncConfig config(String id, boolean debug) {
        return new TncConfig() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Context getContext() {
                return QubaApplication.getContext();
            }

            @Override
            public boolean isDebug() {
                return debug;
            }
        };
    }

    @Test
    public void dispatcherRunsMessagesPostedBeforeItsLooperStarted() throws Exception {
        HandlerDispatcher dispatcher = new HandlerDispatcher("npth-test");
        CountDownLatch ran = new CountDownLatch(2);
        AtomicReference<String> thread = new AtomicReference<>();
        // Posting before start is accepted; the runnable waits and later runs on the dispatcher's
        // own thread, which takes the name given to the constructor.
        assertTrue(dispatcher.post(() -> {
            thread.set(Thread.currentThread().getName());
            ran.countDown();
        }));
        dispatcher.start();
        // A negative delay is still delivered, so the latch reaches zero once both have run.
        dispatcher.sendDelayed(Message.obtain(null, ran::countDown), -50);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("npth-test", thread.get());
    }
}
