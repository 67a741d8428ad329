/*
 * Checks that the shared executor runs queued tasks in priority order, highest first. Every pool
 * thread is first held busy on its own latch, so the test's tasks must wait in the queue.
 * Releasing one thread then lets it take the waiting tasks one after another.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolsTest {

    @Test
    public void queuedTasksRunHighestPriorityFirst() throws Exception {
        ExecutorManager manager = ExecutorManager.getInstance();
        // The pool size is read from ThreadPools so the test blocks exactly as many threads as the
        // pool has.
        int threads = ThreadPools.defaultPoolSize;
        List<CountDownLatch> gates = new ArrayList<>();
        CountDownLatch busy = new CountDownLatch(threads);
        // Occupy every pool thread so that the next tasks wait in the priority queue.
        for (int i = 0; i < threads; i++) {
            CountDownLatch gate = new CountDownLatch(1);
            gates.add(gate);
            manager.execute(task(10, () -> {
                busy.countDown();
                await(gate);
            }));
        }
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        try {
            // Waits until every blocking task is running; otherwise a test task could take a free
            // thread and bypass the queue.
            assertTrue(busy.await(5, TimeUnit.SECONDS));
            // Submitted as 1, 9, 5, the tasks must run as 9, 5, 1.
            for (int priority : new int[]{1, 9, 5}) {
                manager.execute(task(priority, () -> {
                    order.add(priority);
                    done.countDown();
                }));
            }
            // One free thread takes the queued tasks one after another.
            gates.get(0).countDown();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(9, 5, 1), order);
        } finally {
            for (CountDownLatch gate : gates) {
                gate.countDown();
            }
        }
    }

    /**
     * Wraps a Runnable in a PriorityTask whose priority field sets its place in the queue.
     */
    private static PriorityTask task(int priority, Runnable body) {
        PriorityTask task = new PriorityTask() {
            @Override
            public void run() {
                body.run();
            }
        };
        task.priority = priority;
        return task;
    }

    /**
     * Waits at most 10 s and restores the interrupt flag, so a blocking task always ends.
     */
    private static void await(CountDownLatch gate) {
        try {
            gate.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
