/*
 * Reads one manifest meta-data entry per call, with no caching.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's distribution channel (for example "vivo" or "360"): the manifest meta-data
 * UMENG_CHANNEL, or "" when the manifest names none.
 */
public class ChannelUtil {
    public static final String META_KEY = "UMENG_CHANNEL";

    /**
     * Any failure, such as the package not being found, gives "" instead of an exception.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(META_KEY);
            // A channel stored as a number comes back as its decimal text through String.valueOf.
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }
}
