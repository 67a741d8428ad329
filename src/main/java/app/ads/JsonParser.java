/*
 * Keeps one Gson for the whole app. getParser, getGson and fromJson all use this same instance
 * rather than making their own.
 */
package app.ads;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's shared Gson.
 */
public class JsonParser {
    public static final Gson GSON = new Gson();

    public static Gson getParser() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Parses with the shared GSON into the given type, for example a generic list type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
