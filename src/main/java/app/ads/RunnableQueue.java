package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of runnables that are executed sequentially.
 */
public class RunnableQueue {

    public List<Runnable> runnables;
    public boolean running;

    /**
     * Runs all enqueued runnables, then clears the queue.
     */

    public void runAll() {
        // The running flag makes a nested runAll from inside a runnable return immediately.
        if (running) return;
        if (isEmpty()) return;

        running = true;
        // Iterating over a copy lets runnables call enqueue without a
        // ConcurrentModificationException on the live list.
        while (!isEmpty()) {
            List<Runnable> copy = new ArrayList<Runnable>(runnables);
            runnables.clear();
            for (Runnable r : copy) {
                r.run();
            }
        }

        running = false;
    }

    /**
     * Clears all runnables without executing them.
     */
    public void clear() {
        if (isEmpty()) return;
        runnables.clear();
    }

    /**
     * Returns whether the runnable queue is empty.
     *
     * @return true if empty, false otherwise
     */
    public boolean isEmpty() {
        // A queue that was never used has a null list, which counts as empty.
        return runnables == null || runnables.isEmpty();
    }

    /**
     * Enqueues a runnable.
     *
     * @param r runnable to enqueue
     */
    public void enqueue(Runnable r) {
        if (runnables == null) {
            runnables = new ArrayList<Runnable>();
        }
        runnables.add(r);
    }
}
