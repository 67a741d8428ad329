/*
 * Scans every installed application and compares each launcher label with appName exactly, case
 * included.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Tells whether an app with the given name (its launcher label) is installed.
 */
public class AppInstallChecker {

    public static boolean isInstalled(Context context, String appName) {
        if (context == null || TextUtils.isEmpty(appName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Labels are loaded for each app on every call, so the cost grows with the number of
        // installed apps.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (appName.equals(String.valueOf(pm.getApplicationLabel(info)))) {
                return true;
            }
        }
        return false;
    }
}
