/*
 * Reads the OAID from a device-info object.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The OAID device identifier as held in a device-info object {"id": "..."}.
 */
public class OaidUtils {
    /** The "id" of the object; null for a null object or one without an id. */
    public static String toOaidString(JSONObject oaid) {
        if (oaid == null) {
            return null;
        }
        // The null fallback means a missing id gives null rather than an empty string.
        String id = oaid.optString("id", null);
        // An empty id is also turned into null, so callers only need a null check.
        return id == null || id.isEmpty() ? null : id;
    }
}
