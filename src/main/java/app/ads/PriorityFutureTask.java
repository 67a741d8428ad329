/*
 * A FutureTask that carries an int priority and orders itself by it, for use in a priority-ordered
 * queue.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable {
    public int	priority;

    public PriorityFutureTask(Callable<V> callable ,int priority  ,int executionQueueFlag) {
        super(callable);
        this.priority = priority;
    }

    // Higher priority sorts first
    public int comparePriority(PriorityFutureTask runnable) {
        // Example: priority 5 against 2 returns -1, so in an ascending sort the 5 task comes
        // first; equal priorities compare as 0.
        if (this.getPriority() < runnable.getPriority()) {
            return 1;
        } else if (this.getPriority() > runnable.getPriority()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        return comparePriority((PriorityFutureTask)o);
    }

    public int getPriority() {
        return priority;
    }
}
