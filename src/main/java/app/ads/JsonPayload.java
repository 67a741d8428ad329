package app.ads;

import org.json.JSONObject;

/**
 * JSON object holding one event's data.
 */
public class JsonPayload extends JSONObject {
}
