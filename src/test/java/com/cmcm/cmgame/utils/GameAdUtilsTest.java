/*
 * Tests GameAdUtils' ad rules against static state that tearDown resets. shouldShowAd is called
 * seven times for one game, as on seven launches. getTypedAdConfigValue looks a key up in the
 * nested map held by AdConfigHolder and converts the string found to the asked type. onAdAction
 * passes ad events to the callback set on CmGameSdk.
 */
package com.cmcm.cmgame.utils;

import static org.junit.Assert.assertEquals;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.AdConfigHolder;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameAdUtilsTest {

    @After
    public void tearDown() {
        // The config and the callback are static. Clearing both after each test keeps one test's
        // map or callback from reaching the next.
        AdConfigHolder.setConfig(null);
        CmGameSdk.removeGameAdCallback();
    }

    @Test
    public void adShowsAfterTheFirstPlaysThenOnceEveryFewLaunchesADay() {
        List<Boolean> shown = new ArrayList<>();
        for (int launch = 0; launch < 7; launch++) {
            shown.add(GameAdUtils.shouldShowAd("2048", 2, 1));
        }
        // 2 first plays, the one-time ad, a first launch of the day, then every second launch
        assertEquals(List.of(false, false, true, false, false, true, false), shown);
    }

    @Test
    public void configIsLookedUpByChannelGameThenDefaultThenCommon() {
        // The top-level keys are the app's package name and "common". Under each,
        // interactionADConfig maps a game id or "default" to string values.
        AdConfigHolder.setConfig(new CmGameAdConfig(Map.of(
                "com.app.quba", Map.of("interactionADConfig", Map.of(
                        "2048", Map.of("ratio", "3.0"),
                        "default", Map.of("ratio", "5", "switch", "false"))),
                "common", Map.of("interactionADConfig", Map.of(
                        "default", Map.of("delay", "7"))))));

        // The string "3.0" is expected to convert to int 3.
        assertEquals(Integer.valueOf(3), GameAdUtils.getTypedAdConfigValue("2048", "ratio", 0, int.class));
        // saiche has no entry of its own, so the package's default gives 5.
        assertEquals(Integer.valueOf(5), GameAdUtils.getTypedAdConfigValue("saiche", "ratio", 0, int.class));
        assertEquals(Boolean.FALSE, GameAdUtils.getTypedAdConfigValue("2048", "switch", true, boolean.class));
        // delay exists only under common, so the lookup falls through to it and returns 7 as a
        // long.
        assertEquals(Long.valueOf(7), GameAdUtils.getTypedAdConfigValue("2048", "delay", 0L, long.class));
        assertEquals(Integer.valueOf(9), GameAdUtils.getTypedAdConfigValue("2048", "missing", 9, int.class));
        // switch holds "false", which cannot become an int, so the default 9 comes back, as for a
        // missing key.
        assertEquals(Integer.valueOf(9), GameAdUtils.getTypedAdConfigValue("2048", "switch", 9, int.class));
    }

    @Test
    public void adActionsReachTheAppWithTheDefaultNetwork() {
        final String[] seen = new String[1];
        CmGameSdk.setGameAdCallback((gameId, adType, adAction, dsp) -> seen[0] = gameId + "/" + adType + "/" + adAction + "/" + dsp);

        GameAdUtils.onAdAction(null, 2, 1);

        // A null game id is expected to reach the callback as an empty string. With no network
        // given, the default network name fills dsp.
        assertEquals("/2/1/穿山甲", seen[0]);
    }
}
