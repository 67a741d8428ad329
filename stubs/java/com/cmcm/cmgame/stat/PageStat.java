// Stand-in for the cmgame mini-game SDK's page statistics: only logged.
package com.cmcm.cmgame.stat;

import android.util.Log;

public class PageStat {
    public static void onPageShow(String page, String extra) {
        Log.d("cmgame_stat", "show " + page + " " + extra);
    }
}
