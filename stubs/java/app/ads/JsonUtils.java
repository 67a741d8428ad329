// Stand-in for the content SDK's JSON helper (app.ads.JsonUtils): parse answers null for text that is not a JSON object; the
// getters answer false or "" for a missing key or object.
package app.ads;

import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }
}
