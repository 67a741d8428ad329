package common;

import app.ads.JsonParser;

/**
 * The app's shared Gson (JsonParser) under the name the news video page uses.
 */
public class GsonFactory extends JsonParser {
}
