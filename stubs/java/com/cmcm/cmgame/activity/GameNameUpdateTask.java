// Stand-in for the cmgame mini-game SDK: shows the game's name on the loading screen.
package com.cmcm.cmgame.activity;

public class GameNameUpdateTask implements Runnable {
    private final H5PayGameActivity activity;

    public GameNameUpdateTask(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.gameNameText != null) {
            activity.gameNameText.setText(activity.gameName);
        }
    }
}
