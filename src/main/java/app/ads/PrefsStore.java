/*
 * Static, typed wrapper around SharedPreferences. put dispatches on the runtime type of the value,
 * and get on the type of the default. A value must therefore be read back with a default of the
 * type it was written with; reading an Integer key with a Long default makes SharedPreferences
 * throw ClassCastException. All writes go through apply, so they reach disk asynchronously.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's preference files. The type of a value follows the value put, and a
 * read follows the type of its default (a Double is kept as its bits). Calls without a file name
 * use the app's default preference file.
 */
public class PrefsStore {

    public static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String defaultFile(Context context) {
        // This is the same name the framework's default preference file uses, so these calls share
        // that file.
        return context.getPackageName() + "_preferences";
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type, so the exact 64 bits are stored as a long. For
            // example, 1.5 is stored as 0x3FF8000000000000 and comes back unchanged from get with
            // a Double default.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other object, a String included, is stored as its toString. A null value stores
            // null, which the editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        put(context, defaultFile(context), key, value);
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context, file);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // The default is converted to bits too, so a missing key returns the default itself.
            return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)));
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        // Strings and any other default type are read as a string; a default that is not a String
        // is passed as its toString text.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, defaultFile(context), key, defaultValue);
    }

    public static void clear(Context context, String file) {
        // Removes every key in the file, asynchronously.
        prefs(context, file).edit().clear().apply();
    }
}
