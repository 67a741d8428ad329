/*
 * Wraps the app's private SharedPreferences file, named after the package, behind a lazily created
 * singleton with boolean and int accessors. Each read and write locks on the preferences object,
 * and writes use commit, so they finish on the calling thread before returning.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static SharedPreferences prefs = null;

    public static SharedPrefs instance;

    public SharedPrefs(Context ctx) {
        String pkgName = ctx.getPackageName();
        // prefs is static, so any further construction replaces the object used by every instance.
        prefs = ctx.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance(Context ctx) {
        if (instance == null)
            instance = new SharedPrefs(ctx);
        return instance;
    }

    public void setBoolean(String key, boolean data) {
        synchronized (prefs) {
            prefs.edit().putBoolean(key, data).commit();
        }
    }

    public Boolean getBoolean(String key, boolean messaging) {
        synchronized (prefs) {
            return prefs.getBoolean(key, messaging);
        }
    }

    public void setInt(String key, int charging) {
        synchronized (prefs) {
            prefs.edit().putInt(key, charging).commit();
        }
    }

    public int getInt(String key, int i) {
        synchronized (prefs) {
            return prefs.getInt(key, i);
        }
    }
}
