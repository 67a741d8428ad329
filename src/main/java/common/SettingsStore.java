/*
 * Saves and loads ReaderSettings as one Gson JSON string under the key "settings", with a new Gson
 * on each call. Nothing is cached, so each load parses afresh and returns a new object.
 */
package common;

import android.content.SharedPreferences;

import com.app.quba.base.QubaApplication;
import com.google.gson.Gson;

/**
 * Keeps the reader's ReaderSettings, as JSON in the SharedPreferences file "reader_settings", so
 * they hold for the next opening. (app.ads.SettingsStore is the content SDK's settings.)
 */
public class SettingsStore {

    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return QubaApplication.getContext().getSharedPreferences("reader_settings", 0);
    }

    /** The saved settings, or the defaults before the first save. */
    public static ReaderSettings load() {
        String json = prefs().getString("settings", null);
        return json == null ? new ReaderSettings() : new Gson().fromJson(json, ReaderSettings.class);
    }

    public static void save(ReaderSettings settings) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following load sees the new value.
        prefs().edit().putString("settings", new Gson().toJson(settings)).apply();
    }
}
