// Stand-in for the cmgame mini-game SDK's page report: enter and exit reports are only logged.
package com.cmcm.cmgame.report;

import android.util.Log;

public class ReportManager {
    public static final int ACTION_ENTER = 1;
    public static final int ACTION_EXIT = 2;

    public void report(String pageId, int action) {
        Log.d("cmgame_report", "page " + pageId + " action " + action);
    }
}
