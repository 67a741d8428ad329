package com.app.quba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.quba.stub.BackendServer;

import java.util.function.BooleanSupplier;

import app.ads.AccountManager;
import app.ads.ApiClient;
import app.ads.ClickGuard;

/** Test support: a fresh backend stand-in and a WeChat login through AccountManager; main-looper waits. */
public class LoggedIn {

    public static void login(String openId) {
        System.setProperty("app.backend.url", BackendServer.start(0));
        ApiClient.InstanceHolder.instance = new ApiClient();
        // a session of an earlier test (its backend is gone) is not this one's
        AccountManager.token = null;
        // taps of an earlier test were timed on its own clock
        ClickGuard.lastClicks.clear();
        AccountManager.getInstance().loginWithWeChat(openId, "", false, null);
        waitFor(AccountManager::isLoggedIn);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
