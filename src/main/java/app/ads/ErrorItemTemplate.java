package app.ads;

import org.json.JSONObject;

/**
 * JSON object holding one error entry of RequestStats.
 */
public class ErrorItemTemplate extends JSONObject {
}
