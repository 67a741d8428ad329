/*
 * Base for image sources: canHandle tells whether a target belongs to this handler, and load
 * returns its stream with where it came from.
 */
package app.ads;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches the bytes of the images whose uri it can handle.
 */
public abstract class RequestHandler {

    public static final class Result {
        public final InputStream stream;
        public final ImageRequest.LoadedFrom loadedFrom;

        public Result(InputStream stream, ImageRequest.LoadedFrom loadedFrom) {
            this.stream = stream;
            this.loadedFrom = loadedFrom;
        }
    }

    public abstract boolean canHandle(RequestTarget data);

    /**
     * I/O failures reach the caller as IOException.
     */
    public abstract Result load(RequestTarget data, int networkPolicy) throws IOException;
}
