// Stand-in for the cmgame mini-game SDK's page tracker, told the game seen on a page; it has no server to report to.
package com.cmcm.cmgame.server;

public class GamePageTracker {

    public static void record(String page, String gameId) {
    }
}
