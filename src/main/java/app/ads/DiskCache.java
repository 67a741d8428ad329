/*
 * Declares cache operations over keys and entries; all but newSink and abort may throw
 * IOException, so callers must handle I/O failure.
 */
package app.ads;

import java.io.IOException;

public interface DiskCache {

    CacheSource openSource(CacheEntry key) throws IOException;

    CacheSink newSink(CacheKey key, long length);

    CacheEntry.Editor openEditor(boolean blockIfMissing) throws IOException;

    void flush() throws IOException;

    void delete(CacheKey digest) throws IOException;

    void commit() throws IOException;

    void abort();
}
