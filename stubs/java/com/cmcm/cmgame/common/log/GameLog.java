// Stand-in for the cmgame mini-game SDK's log.
package com.cmcm.cmgame.common.log;

import android.util.Log;

public class GameLog {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
