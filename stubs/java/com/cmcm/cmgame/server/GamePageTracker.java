// Stand-in for the cmgame mini-game SDK's page tracker: remembers the last game seen on each page.
package com.cmcm.cmgame.server;

import java.util.HashMap;
import java.util.Map;

public class GamePageTracker {
    public static final Map<String, String> lastGame = new HashMap<>();

    public static synchronized void record(String page, String gameId) {
        lastGame.put(page, gameId);
    }
}
