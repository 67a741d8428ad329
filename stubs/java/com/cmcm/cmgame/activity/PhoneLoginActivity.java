// Stand-in for the cmgame mini-game SDK's phone login. Phone sign-in is a service that is not
// rebuilt: asking for it only logs that it is not available.
package com.cmcm.cmgame.activity;

import android.content.Context;
import android.util.Log;

public class PhoneLoginActivity {
    public static void start(Context context, int source) {
        Log.w("cmgame_login", "phone login is not available (source " + source + ")");
    }
}
