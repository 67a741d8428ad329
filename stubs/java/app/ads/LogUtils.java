// Stand-in for the content SDK's debug log (app.ads.LogUtils): writes to the Android log.
package app.ads;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
