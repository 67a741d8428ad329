// Stand-in for the cmgame mini-game SDK's launch recorder, told each game's launch URL; it has no server to report to.
package com.cmcm.cmgame;

public class GameLaunchRecorder {
    private static final GameLaunchRecorder instance = new GameLaunchRecorder();

    public static GameLaunchRecorder getInstance() {
        return instance;
    }

    public void record(String url, String gameId) {
    }
}
