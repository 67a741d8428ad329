/*
 * One shared instance removes flag keys from the app-private preference file.
 */
package app.ads;

import android.content.SharedPreferences;

import com.app.quba.base.QubaApplication;

/**
 * One-time flags of the app's guides, kept in the preference file file_config_flag.
 */
public class ConfigFlagStore {
    private static final ConfigFlagStore INSTANCE = new ConfigFlagStore();

    public static ConfigFlagStore getInstance() {
        return INSTANCE;
    }

    public void remove(String key) {
        SharedPreferences prefs = QubaApplication.getContext().getSharedPreferences("file_config_flag", 0);
        // apply changes the in-memory preferences at once and writes the file in the background.
        prefs.edit().remove(key).apply();
    }
}
