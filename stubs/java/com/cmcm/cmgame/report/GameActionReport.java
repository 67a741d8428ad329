// Stand-in for the cmgame mini-game SDK's game action report: only logged.
package com.cmcm.cmgame.report;

import android.util.Log;

public class GameActionReport {
    public void report(String gameName, String category, int action, short a, short b, int value) {
        Log.d("cmgame_report", "game " + gameName + " (" + category + ") action " + action);
    }
}
