/*
 * Builds one shared AppConfig on first call, under the class lock, and fills appName from the
 * launcher label.
 */
package app.ads;

import android.content.Context;

import com.app.quba.base.QubaApplication;

/**
 * Facts about the app read once from its package: its name as the launcher shows it.
 */
public class AppConfig {
    public static AppConfig instance;

    public String appName = "";

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            Context context = QubaApplication.getContext();
            // Without a context the instance is kept anyway, so appName stays "" and is never
            // retried.
            if (context != null) {
                instance.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            }
        }
        return instance;
    }
}
