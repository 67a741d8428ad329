package app.ads;

/**
 * One entry kept by a TaskStore.
 */
public class StoreEntry {
}
