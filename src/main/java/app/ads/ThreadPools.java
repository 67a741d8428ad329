/*
 * Builds executors for delayed, api, log and default work, naming threads by pool kind. Each
 * pool's core and maximum thread counts are equal: half the processor count plus one, but at least
 * 4. Queued tasks are ordered by a PriorityBlockingQueue, so they must be Comparable.
 */
package app.ads;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 processors give 8/2+1 = 5 threads; 2 processors give 2, which is raised to 4.
     */
    public static final int apiPoolSize = CPU_COUNT / 2 + 1 < 4 ? 4 : (CPU_COUNT / 2) + 1;
    public static final PriorityBlockingQueue<Runnable> apiQueue = new PriorityBlockingQueue<>();
    public static final int defaultPoolSize = (CPU_COUNT / 2) + 1 < 4 ? 4 : (CPU_COUNT / 2) + 1;
    public static final PriorityBlockingQueue<Runnable> defaultQueue = new PriorityBlockingQueue<>();
    public static final int logPoolSize = (CPU_COUNT / 2) + 1 < 4 ? 4 : (CPU_COUNT / 2) + 1;

    public static ScheduledExecutorService newDelayExecutor() {
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1, "dpsdk-delay-thread-"));
    }

    /**
     * Each call builds a new pool but reuses the same static queue, so pools from repeated calls
     * take tasks from one queue.
     */
    public static ThreadPoolExecutor newApiExecutor() {
        int i = apiPoolSize;
        return new ThreadPoolExecutor(i, i, 5, TimeUnit.SECONDS, apiQueue, new NamedThreadFactory(5, "dpsdk-api-thread-"));
    }

    public static ThreadPoolExecutor newLogExecutor() {
        int i = logPoolSize;
        return new ThreadPoolExecutor(i, i, 5, TimeUnit.SECONDS, apiQueue, new NamedThreadFactory(5, "dpsdk-log-thread-"));
    }

    public static ThreadPoolExecutor newDefaultExecutor() {
        int i = defaultPoolSize;
        return new ThreadPoolExecutor(i, i, 5, TimeUnit.SECONDS, defaultQueue, new NamedThreadFactory(5, "dpsdk-default-thread-"));
    }
}
