package app.ads;

import org.json.JSONArray;

/**
 * JSON array of RequestStats' error entries.
 */
public class JsonArrayTemplate extends JSONArray {
}
