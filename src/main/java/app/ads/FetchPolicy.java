/*
 * Each constant is one bit, so a policy int can hold any mix; e.g. NO_CACHE | OFFLINE is 5.
 * isOfflineOnly tests only the OFFLINE bit, 4.
 */
package app.ads;

/**
 * Flags of an image fetch policy, combined as a bit mask.
 */
public enum FetchPolicy {
    /** Skip the disk cache on read. */
    NO_CACHE(1),
    /** Do not write the response to the disk cache. */
    NO_STORE(1 << 1),
    /** Use the disk cache only, never the network. */
    OFFLINE(1 << 2);

    public final int index;

    FetchPolicy(int index) {
        this.index = index;
    }

    public static boolean isOfflineOnly(int policy) {
        return (policy & OFFLINE.index) != 0;
    }
}
