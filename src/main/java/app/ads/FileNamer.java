package app.ads;

/**
 * Names the files of a cache.
 */
public interface FileNamer {
}
