/*
 * Base class for runnable tasks, with a static execute helper. The helper submits non-null
 * runnables to the shared executor from ThreadPoolHolder and ignores null.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskExecutor implements Runnable {
    public static ExecutorService executor = ThreadPoolHolder.getExecutor();

    static {
        ThreadPoolHolder.getExecutor();
        new AtomicInteger();
    }

    public static void execute(Runnable r) {
        if (r != null) {
            // The Future from submit is not kept, so the caller cannot wait for r or see what it
            // throws.
            executor.submit(r);
        }
    }
}
