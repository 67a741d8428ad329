/*
 * Holds a final reference to one JSON object and exposes it both as a field and through getJson.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The JSON record of one crash.
 */
public class CrashData {
    public final JSONObject json;

    public CrashData(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
