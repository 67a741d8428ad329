/*
 * Reads and writes string values in one private preferences file, shared by every caller.
 */
package app.ads;

import android.content.Context;

import com.app.quba.base.QubaApplication;

/**
 * The session values kept across starts (the login token, the backend cookie), in the same
 * preferences file that UserInfo.getToken reads.
 */
public class SharedPrefs2 {
    public static final String FILE = "file_user_account_data";

    public static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // A missing key gives "" rather than null.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getCookie() {
        // Uses the application context, so it can be called without an Activity.
        return get(QubaApplication.getContext(), "cookie");
    }
}
