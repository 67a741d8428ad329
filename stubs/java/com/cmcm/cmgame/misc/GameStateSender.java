// Stand-in for the cmgame mini-game SDK's game state sender: local broadcasts "cmgamesdk_game_state"
// (start, play_time on pause, exit) with the game's id, name and play time so far.
package com.cmcm.cmgame.misc;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.SdkEnv;

public class GameStateSender {
    private static final GameStateSender instance = new GameStateSender();
    private String gameId;
    private long startTime;

    public static GameStateSender getInstance() {
        return instance;
    }

    public synchronized void sendGameStart(String gameId, String reportId) {
        this.gameId = gameId;
        startTime = System.currentTimeMillis();
        send(gameId, "start", 0);
    }

    public synchronized void sendGamePause() {
        if (gameId != null) {
            send(gameId, "play_time", System.currentTimeMillis() - startTime);
        }
    }

    /** Sends the exit of the game and returns how long it was played, in ms (0 if it never started). */
    public synchronized long sendGameEnd(String gameId, String reportId) {
        long playTime = gameId != null && gameId.equals(this.gameId) ? System.currentTimeMillis() - startTime : 0;
        this.gameId = null;
        send(gameId, "exit", playTime);
        return playTime;
    }

    private void send(String gameId, String state, long playTime) {
        GameInfo info = gameId != null ? GameDataLoader.getGameInfo(gameId) : null;
        Intent intent = new Intent("cmgamesdk_game_state");
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", info != null ? info.getName() : "");
        intent.putExtra("game_type", info != null ? info.getType() : 0);
        intent.putExtra("game_state", state);
        intent.putExtra("play_time", playTime);
        LocalBroadcastManager.getInstance(SdkEnv.getAppContext()).sendBroadcast(intent);
    }
}
