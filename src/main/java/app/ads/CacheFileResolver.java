/*
 * Maps a cache key to a file directly inside baseDir, using the encoder's output for the key as
 * the file name. The namer, storage and config are held as public fields and resolve does not use
 * them.
 */
package app.ads;

import java.io.File;

public class CacheFileResolver {

    public final File baseDir;
    public final FileNameEncoder encoder;
    public final FileNamer fileNamer;
    public final CacheStorage storage;
    public final CacheConfig config;

    public CacheFileResolver(File baseDir,
                             FileNameEncoder encoder,
                             FileNamer fileNamer,
                             CacheStorage storage,
                             CacheConfig config) {
        this.baseDir = baseDir;
        this.encoder = encoder;
        this.fileNamer = fileNamer;
        this.storage = storage;
        this.config = config;
    }

    /**
     * Two keys that encode to the same name resolve to the same File.
     */
    public File resolve(String key) {
        String fileName = encoder.encode(key);
        return new File(baseDir, fileName);
    }
}
