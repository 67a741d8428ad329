// Stand-in for the cmgame mini-game SDK: once the startup parameters are ready, asks for them.
package com.cmcm.cmgame.activity;

import com.cmcm.cmgame.server.StartupParamsManager;
import com.cmcm.cmgame.utils.TaskExecutor;

public class StartupParamsReadyCallback implements StartupParamsManager.ReadyListener {
    private final H5PayGameActivity activity;

    public StartupParamsReadyCallback(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        TaskExecutor.execute(new StartupParamsRequestTask(activity));
    }
}
