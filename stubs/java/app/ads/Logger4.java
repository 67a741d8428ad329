// Stand-in for the content SDK's log (app.ads.Logger4): writes to the Android log.
package app.ads;

import android.util.Log;

public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
