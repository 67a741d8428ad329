/*
 * Parses one value of type V from a JsonReader, given a float score, and may throw IOException.
 */
package app.ads;

import java.io.IOException;

public interface StreamParser<V> {
    V parse(JsonReader sr, float score) throws IOException;
}
