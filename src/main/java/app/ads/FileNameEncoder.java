/*
 * Maps a cache key to the name of the file that stores it.
 */
package app.ads;

/**
 * Turns a cache key into a file name.
 */
public interface FileNameEncoder {
    String encode(String key);
}
