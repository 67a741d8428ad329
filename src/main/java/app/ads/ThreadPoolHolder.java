/*
 * Supplies one shared executor sized from the CPU count. With 4 processors, the pool keeps 9 core
 * threads, lets extra idle threads expire after 4 seconds, and names its threads
 * "CoreExecutorService #1", "#2" and so on.
 */
package app.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHolder {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = 2 * cpuCount + 1;
    public static final int keepAliveSeconds = cpuCount;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CoreExecutorService #" + threadNumber.getAndIncrement());
        }
    };

    public static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    /**
     * Threads beyond the core start only once the 128-slot queue is full, up to 50 in total. With
     * all 50 busy and the queue full, the default policy rejects a task with
     * RejectedExecutionException.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(
            corePoolSize,
            50,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory

    );

    public static ExecutorService getExecutor() {
        return executor;
    }
}
