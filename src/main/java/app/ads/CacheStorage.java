package app.ads;

/**
 * Where a cache keeps its files.
 */
public interface CacheStorage {
}
