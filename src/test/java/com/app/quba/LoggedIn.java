/*
 * Shared helpers that put a test into a logged-in state and drive Robolectric's main looper. login
 * starts a new BackendServer and clears the singletons and static state an earlier test left
 * behind. It then logs in and moves the clock until AccountManager reports a session. waitFor and
 * until differ in whether the looper clock moves: waitFor runs only tasks already due while real
 * time passes for other threads, and until advances the clock so delayed tasks and frames fire.
 * smsCode reads back what the server recorded, using the URL that login stored.
 */
package com.app.quba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.quba.stub.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AccountManager;
import app.ads.ApiClient;
import app.ads.ClickGuard;

/** Test support: a fresh backend stand-in and a WeChat login through AccountManager; main-looper waits. */
public class LoggedIn {

    public static void login(String openId) {
        // Each login starts a server on a free port (0) and stores its URL in app.backend.url,
        // which smsCode reads back later; it is set before the ApiClient singleton is replaced.
        System.setProperty("app.backend.url", BackendServer.start(0));
        // A new instance replaces the singleton, so no client from an earlier test is reused.
        ApiClient.InstanceHolder.instance = new ApiClient();
        // a session of an earlier test (its backend is gone) is not this one's
        AccountManager.token = null;
        // taps of an earlier test were timed on its own clock
        ClickGuard.lastClicks.clear();
        // The call's outcome is not returned here; success is seen only by polling isLoggedIn
        // below.
        AccountManager.getInstance().loginWithWeChat(openId, "", false, null);
        // The clock moves: a view left by an earlier test may hold a pending frame, which a paused
        // Choreographer runs only as the clock moves, before the login's main-thread callbacks.
        until(AccountManager::isLoggedIn);
    }

    /** Runs the main looper's due tasks until the condition holds (10 s at most); the clock stays where it is. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The deadline is wall-clock time, not looper time; the sleeps let background threads such
        // as network calls finish and post their results.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // Fails the test when the condition still does not hold at the deadline.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs the main looper, its clock 100 ms a round, until the condition holds (10 s of clock at most): as on a
     * device, frames (with a paused Choreographer) and timers run only as the clock moves.
     */
    public static void until(BooleanSupplier condition) {
        // 100 rounds of 100 ms make the 10 s of looper clock; each round also sleeps 50 ms of real
        // time, so other threads can run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The SMS code that the backend stand-in (at app.backend.url) last sent to the phone, as the app asked. */
    public static String smsCode(String phone) {
        return BackendServer.sentSmsCode(System.getProperty("app.backend.url"), phone);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }
}
