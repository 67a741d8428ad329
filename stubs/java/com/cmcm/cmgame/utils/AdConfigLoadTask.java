// Stand-in for the cmgame mini-game SDK: loads the ad config in the background and hands it on.
package com.cmcm.cmgame.utils;

public class AdConfigLoadTask implements Runnable {
    private final GameAdUtils.AdConfigCallback callback;

    public AdConfigLoadTask(GameAdUtils.AdConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onConfigLoaded(GameAdUtils.getAdConfig());
    }
}
