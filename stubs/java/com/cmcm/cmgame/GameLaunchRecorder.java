// Stand-in for the cmgame mini-game SDK's launch recorder: keeps the URL and time of each game's
// last launch.
package com.cmcm.cmgame;

import java.util.HashMap;
import java.util.Map;

public class GameLaunchRecorder {
    private static final GameLaunchRecorder instance = new GameLaunchRecorder();
    public final Map<String, String> lastUrl = new HashMap<>();
    public final Map<String, Long> lastLaunch = new HashMap<>();

    public static GameLaunchRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String url, String gameId) {
        lastUrl.put(gameId, url);
        lastLaunch.put(gameId, System.currentTimeMillis());
    }
}
