/*
 * Only the nested Editor type is declared; neither type has members.
 */
package app.ads;

/**
 * One DiskCache entry; its Editor writes it.
 */
public interface CacheEntry {
    interface Editor {
    }
}
