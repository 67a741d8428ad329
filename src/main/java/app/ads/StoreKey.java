package app.ads;

/**
 * Key under which a TaskStore keeps a list of entries.
 */
public class StoreKey {
}
