/*
 * AUTOMATIC is the default that BaseImageOptions starts with.
 */
package app.ads;

/**
 * What an image request keeps in the disk cache.
 */
public enum CacheStrategy {
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
