package app.ads;

/**
 * Readable content of a DiskCache entry.
 */
public interface CacheSource {
}
