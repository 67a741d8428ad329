// Stand-in for the cmgame mini-game SDK's game environment: the app's game click callback, the
// keep-screen-on setting and the app context.
package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IAppCallback;

public class GameSdkEnv {
    public static IAppCallback getGameStateCallback() {
        return CmGameSdk.appCallback;
    }

    public static boolean isKeepScreenOn() {
        return CmGameSdk.keepScreenOn;
    }

    public static Context getAppContext() {
        return CmGameSdk.getAppContext();
    }
}
