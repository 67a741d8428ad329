// Stand-in for the JiaoZi video player's helpers (app.ads.VideoUrlUtils): the activity behind a view's context, the data
// source being played and the Wi-Fi check before playing on mobile data.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VideoUrlUtils {
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A chain with no Activity (an Application context, say) throws ClassCastException here;
        // JiaoZi's scanForActivity gives null.
        return (Activity) context;
    }

    public static Object getCurrentDataSource(Object[] sources, int index) {
        return sources != null && index >= 0 && index < sources.length ? sources[index] : null;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = NetworkUtils.activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
