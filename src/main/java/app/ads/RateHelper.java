/*
 * Static helpers for rating the app: a boolean flag stored under app_rated in the app's prefs, and
 * a market intent for this package.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.quba.base.QubaApplication;

/**
 * The app-store rating prompt: whether the user went to rate the app (kept in the prefs), and
 * opening the app's store page.
 */
public class RateHelper {
    public static boolean isRated() {
        return SharedPrefs.getInstance(QubaApplication.getContext()).getBoolean("app_rated", false);
    }

    public static void markRated() {
        SharedPrefs.getInstance(QubaApplication.getContext()).setBoolean("app_rated", true);
    }

    public static void openAppStore() {
        Context context = QubaApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The activity is started from the application context rather than an activity, which
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Without an app that handles market links this throws ActivityNotFoundException,
            // which is caught and shown as a toast.
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
