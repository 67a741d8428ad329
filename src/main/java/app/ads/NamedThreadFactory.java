/*
 * Names the threads it makes with a shared prefix and a running number, and gives each one a fixed
 * priority.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads named prefix + number (from 1), each with the given Thread priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * getAndIncrement gives each thread its own number even under concurrent calls. For example,
     * prefix "io-" gives io-1, io-2, and so on.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final int priority;
    public final String prefix;

    public NamedThreadFactory(int priority, String prefix) {
        this.priority = priority;
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + threadNumber.getAndIncrement());
        // The priority must lie within Thread's allowed range, or setPriority throws
        // IllegalArgumentException.
        thread.setPriority(priority);
        return thread;
    }
}
