package app.ads;

/**
 * Settings of a cache.
 */
public class CacheConfig {
}
