package app.ads;

/**
 * Key of a DiskCache entry.
 */
public interface CacheKey {
}
