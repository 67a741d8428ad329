// Stand-in for the cmgame mini-game SDK: gets the startup parameters of a game (the player's game
// account) in the background and loads the game with them, or reports the failure.
package com.cmcm.cmgame.activity;

import com.cmcm.cmgame.server.StartupParamsManager;

public class StartupParamsRequestTask implements Runnable {
    private final H5PayGameActivity activity;

    public StartupParamsRequestTask(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String params = StartupParamsManager.getInstance().getParams(activity.getGameId());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    activity.loadUrlInternal(params);
                } else {
                    activity.onStartupParamsFail();
                }
            }
        });
    }
}
