// Stand-in for the cmgame mini-game SDK's startup parameters: a game starts with the player's game
// account token, so they are ready once CmGameSdk keeps an account.
package com.cmcm.cmgame.server;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.net.TokenManager;

import java.util.ArrayList;
import java.util.List;

public class StartupParamsManager {
    private static final StartupParamsManager instance = new StartupParamsManager();
    private final List<ReadyListener> listeners = new ArrayList<>();

    public interface ReadyListener {
        void onReady();
    }

    public static StartupParamsManager getInstance() {
        return instance;
    }

    public boolean isReady() {
        return !TextUtils.isEmpty(TokenManager.getInstance().getToken());
    }

    public synchronized void addReadyListener(ReadyListener listener) {
        listeners.add(listener);
    }

    /** Told by CmGameSdk when an account is kept: the waiting games go on. */
    public void notifyReady() {
        List<ReadyListener> ready;
        synchronized (this) {
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ReadyListener listener : ready) {
            listener.onReady();
        }
    }

    /** The query for a game's page, or null when there is no account yet. */
    public String getParams(String gameId) {
        String token = TokenManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return "game_id=" + Uri.encode(gameId) + "&token=" + Uri.encode(token);
    }
}
