/*
 * A closeable byte source that reads into an okio Buffer and exposes a timeout.
 */
package app.ads;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

/**
 * A closeable source of bytes.
 */
public interface StreamSource extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override void close() throws IOException;
}
