// Stand-in for the cmgame mini-game SDK: when the startup parameters did not come in time, the
// game loads without them.
package com.cmcm.cmgame.activity;

public class StartupTimeoutTask implements Runnable {
    private final H5PayGameActivity activity;

    public StartupTimeoutTask(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUrlInternal(null);
    }
}
