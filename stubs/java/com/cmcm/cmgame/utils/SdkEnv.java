// Stand-in for the cmgame mini-game SDK's environment: the app context and the host app's id.
package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;

public class SdkEnv {
    public static Context getAppContext() {
        return CmGameSdk.getAppContext();
    }

    public static String getAppId() {
        return CmGameSdk.getAppId();
    }
}
