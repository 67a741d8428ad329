/*
 * Wraps android.util.JsonReader for streaming parsers. Each call forwards to the platform reader,
 * and peek maps its token to this class's own enum. close closes the platform reader and, with it,
 * the Reader it reads.
 */
package app.ads;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Streaming JSON reader for the StreamParser implementations, over android.util.JsonReader.
 */
public class JsonReader implements Closeable {

    /**
     * The constant names must match android.util.JsonReader's token names, because peek maps
     * between them by name.
     */
    public enum JsonToken {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    public final android.util.JsonReader reader;

    public JsonReader(Reader in) {
        this.reader = new android.util.JsonReader(in);
    }

    public static JsonReader of(String json) {
        return new JsonReader(new StringReader(json));
    }

    public JsonToken peek() throws IOException {
        // valueOf would throw IllegalArgumentException for a platform token name missing from this
        // enum.
        return JsonToken.valueOf(reader.peek().name());
    }

    public void beginArray() throws IOException {
        reader.beginArray();
    }

    public void endArray() throws IOException {
        reader.endArray();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public double nextDouble() throws IOException {
        return reader.nextDouble();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
