/*
 * Runs tasks on a shared fixed pool sized to the processor count, and rebuilds the pool when
 * submission throws.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public static void execute(final Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            executor.execute(runnable);
        }
    }

    public static void shutdown() {
        executor.shutdownNow();
    }
}
