/*
 * Robolectric tests for launching H5 games through CmGameSdk and for H5PayGameActivity's loading
 * screen. open() builds the activity from the game's info via createIntentWithGameInfo. With
 * Choreographer paused, advance() moves the main looper in 16 ms frames, so animations and delayed
 * posts run in step with simulated time. The loading layout is expected to hide only once the bar
 * reaches 100 and the page has finished, and an early finish shortens the bar. The page is
 * expected to load bare after a startup wait, or with game_id and token once an account is
 * restored.
 */
package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.GameDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class H5PayGameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // frames run only as the test moves the clock, so the loading bar's 6 s run can be watched
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Passes null as the third argument. setup() has run create, start and resume before any test
     * looks at the activity.
     */
    private ActivityController<H5PayGameActivity> open(String gameId) {
        Intent intent = H5PayGameActivity.createIntentWithGameInfo(app, GameDataLoader.getGameInfo(gameId), null);
        return Robolectric.buildActivity(H5PayGameActivity.class, intent).setup();
    }

    /** Moves the clock frame by frame, as a running animation sees it. */
    private static void advance(long millis) {
        // Steps 16 ms at a time so each frame is handled in turn. Durations that are not a
        // multiple of 16 round up: 500 runs 32 frames, which is 512 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String loadedUrl(H5PayGameActivity activity) {
        // The URL the shadow WebView was last asked to load, or null before any load.
        return shadowOf(activity.gameWebView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void startingAGameOpensItsScreenWithItsData() {
        final String[] clicked = new String[1];
        CmGameSdk.setGameClickCallback((name, id) -> clicked[0] = name + "/" + id);
        CmGameSdk.startH5Game("fengkuangxiaoxingxing");
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PayGameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("ext_url").endsWith("/games/fengkuangxiaoxingxing/index.html"));
        assertEquals("疯狂消星星", game.getStringExtra("ext_name"));
        assertEquals(1001, game.getIntExtra("ext_game_id_server", 0));
        assertEquals("疯狂消星星/fengkuangxiaoxingxing", clicked[0]);

        CmGameSdk.startH5Game("saiche");
        Intent landscape = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PayGameLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertTrue(landscape.getBooleanExtra("game_is_landscape_game_", false));

        CmGameSdk.startH5Game("no-such-game");
        // getNextStartedActivity takes started intents off the queue in order. The two earlier
        // launches are already taken, so null means the unknown id started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGameShowsWhenTheBarIsFullAndThePageHasFinished() {
        H5PayGameActivity activity = open("2048").get();
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        // 7000 ms covers the bar's full run. The bar is at 100, but the layout stays because the
        // page has not finished.
        advance(7000);
        assertEquals(100, activity.progress);
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        // Finishing with the URL actually loaded is expected to hide the loading layout and show
        // the game view.
        activity.onWebViewPageFinished(loadedUrl(activity));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.gameWebView.getVisibility());
    }

    @Test
    public void anEarlyPageFinishSpeedsTheBarUp() {
        H5PayGameActivity activity = open("2048").get();
        advance(500);
        // At 500 ms the bar is far from full, so the layout stays. After another 1100 ms, about
        // 1.6 s in all and well under the bar's normal run, it is expected gone.
        activity.onWebViewPageFinished("page");
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        advance(1100);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void withoutAnAccountThePageLoadsBareAfterTheStartupWait() throws InterruptedException {
        H5PayGameActivity bare = open("2048").get();
        String url = bare.getGameUrl();
        // With rounding, the frames reach 4912 ms with nothing loaded and 5120 ms with the bare
        // URL loaded. The startup wait is therefore expected to end between the two.
        advance(4900);
        assertNull(loadedUrl(bare));
        advance(200);
        assertEquals(url, loadedUrl(bare));

        // Restores an account whose token t1 is expected in the URL after game_id=2048.
        CmGameSdk.restoreCmGameAccount("{\"uid\":\"u1\",\"token\":\"t1\"}");
        H5PayGameActivity withAccount = open("2048").get();
        // Sleeps in real time between frames because the account path is expected to finish off
        // the main looper. It gives up after 500 rounds, about 10 s, and the assert then fails on
        // null.
        for (int i = 0; i < 500 && loadedUrl(withAccount) == null; i++) {
            Thread.sleep(20);
            advance(16); // a frame: a pending traversal's barrier holds the posted load until it runs
        }
        assertEquals(url + "?game_id=2048&token=t1", loadedUrl(withAccount));
    }
}
