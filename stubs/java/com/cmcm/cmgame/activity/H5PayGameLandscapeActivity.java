// Stand-in for the cmgame mini-game SDK's landscape game screen: the H5 game screen turned sideways.
package com.cmcm.cmgame.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class H5PayGameLandscapeActivity extends H5PayGameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
