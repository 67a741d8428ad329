/*
 * Static, process-wide registry of the activities waiting for a pay result, kept in one set.
 */
package app.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The screens that wait for a WeChat pay result. The pay entry screen leaves it when it is
 * destroyed.
 */
public class PayManager {
    /**
     * Holds strong references, so an activity stays reachable until unregister or release removes
     * it.
     */
    private static final Set<Activity> WAITING = new HashSet<>();

    public static void unregister(Activity activity) {
        WAITING.remove(activity);
    }

    /** Forgets every waiting screen (the home's video tab calls it when it is destroyed). */
    public static void release() {
        WAITING.clear();
    }
}
