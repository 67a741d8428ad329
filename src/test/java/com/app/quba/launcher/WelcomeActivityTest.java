/*
 * Drives WelcomeActivity under Robolectric against a local BackendServer, whose URL the static
 * block puts in a system property before any test runs. Each test builds the activity and then
 * calls untilStarted, which steps the paused main looper until the launcher starts another
 * activity. The assertions read that intent and the activity's state. The @Before step clears
 * AdConfigLoader's two static loading flags so that a load left in flight by one test does not
 * hold up the next. The last two tests change shared statics (the backend property, the ApiClient
 * instance, the ad config) and put them back in finally blocks.
 */
package com.app.quba.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.stub.BackendServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.ads.AdCallbacks;
import app.ads.AdConfigLoader;
import app.ads.AdConfigs;
import app.ads.ApiClient;
import app.ads.ServiceFactory2;

/** The start: configs from the backend stand-in, the splash placeholder, then the home; without a splash the home still opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    static {
        System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, BackendServer.start(0));
    }

    /** A fresh start: no config load in flight from an earlier test. */
    @Before
    public void freshStart() {
        // With the choreographer paused, frames run only when the test moves the looper clock, so
        // splash animations cannot keep the looper busy on their own.
        ShadowChoreographer.setPaused(true);
        AdConfigLoader.commonConfigLoading.set(false);
        AdConfigLoader.configLoading.set(false);
    }

    /** Runs the main looper, its clock 100 ms a round, until the launcher starts an activity (at most 60 s). */
    static void untilStarted(WelcomeActivity welcome, Intent[] started) throws InterruptedException {
        // The limit is 600 rounds of 100 ms of looper time, which is the 60 s ceiling. The loop
        // stops early once an intent is recorded. If none ever is, started[0] stays null and the
        // caller's getComponent call throws.
        for (int i = 0; i < 600 && started[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started[0] = shadowOf(welcome).getNextStartedActivity();
        }
    }

    @Test
    public void splashThenHome() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] started = new Intent[1];
        untilStarted(welcome, started);
        // countdownCancelled is a static flag on WelcomeActivity, and the test expects it to be
        // set once the splash path has handed over to the home.
        assertTrue(WelcomeActivity.countdownCancelled);
        assertEquals(QubaHomeActivity.class.getName(), started[0].getComponent().getClassName());
        // One child in splashContainer shows that the splash view was attached before the home
        // started.
        assertEquals(1, welcome.splashContainer.getChildCount());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void homeOpensWithTheBackendDown() throws InterruptedException {
        String backend = System.getProperty(ServiceFactory2.BACKEND_URL_PROPERTY);
        System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, "http://127.0.0.1:1/");
        // A new ApiClient is built after the property changes, so requests go to the loopback
        // address where no backend is expected.
        ApiClient.InstanceHolder.instance = new ApiClient();
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent[] started = new Intent[1];
            untilStarted(welcome, started);
            assertEquals(QubaHomeActivity.class.getName(), started[0].getComponent().getClassName());
        } finally {
            System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, backend);
            ApiClient.InstanceHolder.instance = new ApiClient();
        }
    }

    @Test
    public void homeOpensWhenTheSplashFails() throws Exception {
        AdConfigs before = AdCallbacks.adConfig;
        // the stored config gives the splash slot an empty code id; a load in flight keeps the asset's from replacing it
        AdConfigLoader.saveConfig(new JSONObject("{enable:{},slots:[{sid:11100,adSources:[{id:tt,adslotid:''}]}]}"));
        AdConfigLoader.configLoading.set(true);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent[] started = new Intent[1];
            untilStarted(welcome, started);
            assertEquals(QubaHomeActivity.class.getName(), started[0].getComponent().getClassName());
            // Zero children means no splash view was ever attached, yet the home still started.
            assertEquals(0, welcome.splashContainer.getChildCount());
        } finally {
            AdConfigLoader.configLoading.set(false);
            // The previous static config is restored so that later tests do not run with the empty
            // splash code id.
            AdCallbacks.adConfig = before;
        }
    }
}
