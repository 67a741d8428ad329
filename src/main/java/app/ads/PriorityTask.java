/*
 * Runnable base class whose natural order puts higher priority first, so priority-ordered queues
 * run those tasks earlier; the default priority is 5.
 */
package app.ads;

import java.util.UUID;

public abstract class PriorityTask implements Comparable, Runnable {

    private String uuid = UUID.randomUUID().toString() + '-' + System.nanoTime();
    public int priority = 5; // default

    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(Object another) {
        return comparePriority((PriorityTask) another);
    }

    /**
     * The order is reversed: priority 8 against 5 gives -1, so 8 sorts first; equal priorities
     * give 0.
     */
    public int comparePriority(PriorityTask another) {

        // inverted (bigger priority = 1st to execute)
        if (getPriority() < another.getPriority()) {
            return 1;
        }
        if (getPriority() > another.getPriority()) {
            return -1;
        }
        return 0;
    }
}
