// Stand-in for the content SDK's JSON helper (app.ads.JsonUtils): parse answers null for text that is not a JSON object.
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
}
