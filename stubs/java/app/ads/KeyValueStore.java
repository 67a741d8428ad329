// Stand-in for the content SDK's key-value store (app.ads.KeyValueStore): one SharedPreferences file.
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.quba.base.QubaApplication;

public class KeyValueStore {
    public final SharedPreferences prefs;

    public KeyValueStore(String file) {
        prefs = QubaApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public long getLong(String key) { return prefs.getLong(key, 0L); }
    public String getString(String key) { return prefs.getString(key, null); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public void clear() { prefs.edit().clear().apply(); }
}
