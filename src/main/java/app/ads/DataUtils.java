/*
 * Static helpers for string checks, quiet resource cleanup, and JSON copying and comparison.
 * copyWithOaid builds on mergeJson, and the JSON and database helpers log failures through
 * ErrorLog instead of throwing.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    public static String tag;

    /**
     * Null and "" count as equal to each other; otherwise equals decides. For example, (null, "")
     * gives true and ("a", null) gives false.
     */
    public static boolean equalsOrBothEmpty(String a, String b) {
        return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) ||
                (a != null && a.equals(b));
    }

    /**
     * True only for a non-empty string that is not "unknown" or "null" in any case and has at
     * least one character other than '0'. For example, "000" gives false and "010" gives true.
     */
    public static boolean isNonZeroString(String a) {
        if (TextUtils.isEmpty(a) || "unknown".equalsIgnoreCase(a) || "Null".equalsIgnoreCase(a)) {
            return false;
        }

        // result stays true only while every character is '0', and the method returns its
        // negation.
        boolean result = true;
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != '0') {
                result = false;
                break;
            }
        }

        return !result;
    }

    /**
     * Swallows any Throwable from endTransaction so cleanup code cannot replace an earlier
     * exception with this one.
     */
    public static void endTransactionQuietly(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable t) {
                ErrorLog.log("U SHALL NOT PASS!", t);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException t) {
            // do nothing
        }
    }

    /**
     * Returns a shallow copy of src, or null when src is null. In the copy, the "oaid" value is
     * replaced by OaidUtils's string form when that form is non-empty; top-level keys of src are
     * not changed.
     */
    public static JSONObject copyWithOaid(JSONObject src) {
        JSONObject header = null;
        if (null != src) {
            header = new JSONObject();
            mergeJson(header, src);
            try {
                JSONObject deviceInfo = header.optJSONObject("oaid");
                String oaidStr = OaidUtils.toOaidString(deviceInfo);
                if (!TextUtils.isEmpty(oaidStr)) {
                    header.put("oaid", oaidStr);
                }
            } catch (Exception e) {
                ErrorLog.log("U SHALL NOT PASS!", e);
            }
        }
        return header;
    }

    /**
     * With a null argument, this is true only when both are null. Otherwise it compares the
     * serialized text, so both objects must produce their keys in the same order to count as
     * equal.
     */
    public static boolean isJsonEqual(JSONObject json, JSONObject oldJson) {
        if (json == null || oldJson == null) {
            return json == oldJson || (json != null && json.equals(oldJson));
        }
        return json.toString().equals(oldJson.toString());
    }

    /**
     * Copies each top-level key of source into target, overwriting keys that already exist, and
     * returns target. source must not be null, and a JSONException stops the loop with target
     * partly merged.
     */
    public static JSONObject mergeJson(JSONObject target, JSONObject source) {
        try {
            Iterator<String> iterator = source.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                target.put(key, source.opt(key));
            }
        } catch (JSONException e) {
            ErrorLog.log("U SHALL NOT PASS!", e);
        }
        return target;
    }

    /**
     * Returns true if the value has 13 to 128 characters, all hex digits or '-'.
     */
    public static boolean isHexIdentifier(String value) {
        // Null maps to length 0, so it fails the range check rather than causing a
        // NullPointerException.
        int length = value != null ? value.length() : 0;
        if (length < 13 || length > 128) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (!(c >= '0' && c <= '9') && !(c >= 'a' && c <= 'f') && !(c >= 'A' && c <= 'F') && c != '-') {
                return false;
            }
        }

        return true;
    }
}
