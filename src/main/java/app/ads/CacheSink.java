package app.ads;

/**
 * Writable content of a DiskCache entry.
 */
public interface CacheSink {
}
