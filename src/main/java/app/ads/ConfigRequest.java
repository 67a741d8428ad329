/*
 * Wraps the header object under the key "header" to form the request JSON.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a settings request: the header that describes the app and the device.
 */
public class ConfigRequest {
    public final JSONObject header;

    public ConfigRequest(JSONObject header) {
        this.header = header;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes the key when header is null, which gives an empty object. The
            // exception is only logged, so toJson always returns an object.
            json.put("header", header);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
