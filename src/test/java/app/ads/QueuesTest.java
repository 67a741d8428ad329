/*
 * Tests MpscQueue under concurrent producers and QueueDrainObserver's serialised emission. A value
 * goes straight downstream when no one holds the drain; otherwise it waits in the queue until
 * whoever holds the drain runs QueueDrainHelper.drainLoop. The Drain subclass routes onNext to
 * fastPathEmit and routes terminal signals to the drain loop. Rec records what reaches the
 * observer.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.RxTestSupport.Rec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class QueuesTest {

    @Test
    public void mpscQueueKeepsEachProducersOrder() throws Exception {
        MpscQueue<int[]> queue = new MpscQueue<>();
        List<Thread> producers = new ArrayList<>();
        for (int p = 0; p < 4; p++) {
            int id = p;
            Thread t = new Thread(() -> {
                for (int i = 0; i < 1000; i++) {
                    queue.offer(new int[] {id, i});
                }
            });
            producers.add(t);
            t.start();
        }
        // next[p] is the index expected next from producer p. The single consumer spins until all
        // 4 × 1000 offers are seen, so any reorder within one producer fails the assertion at
        // once, while interleaving across producers is allowed.
        int[] next = new int[4];
        int total = 0;
        while (total < 4000) {
            int[] v = queue.poll();
            if (v != null) {
                assertEquals(next[v[0]]++, v[1]);
                total++;
            }
        }
        for (Thread t : producers) {
            t.join();
        }
        // After the joins, with all 4000 items polled, the queue must report empty and poll must
        // return null rather than block.
        assertTrue(queue.isEmpty());
        assertNull(queue.poll());
    }

    /** Emits each queued string as it is. */
    static final class Drain extends QueueDrainObserver<String, String, String> {
        Drain(Observer<? super String> actual) {
            super(actual, new MpscQueue<>());
        }

        @Override
        public void emit(Observer<? super String> observer, String data) {
            observer.onNext(data);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            fastPathEmit(s, false, null);
        }

        @Override
        public void onError(Throwable e) {
            // error and done are set before enter. Then, if another caller already holds the
            // drain, its loop still sees the terminal state when it checks.
            error = e;
            done = true;
            if (enter()) {
                QueueDrainHelper.drainLoop(queue, downstream, false, null, this);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            if (enter()) {
                QueueDrainHelper.drainLoop(queue, downstream, false, null, this);
            }
        }
    }

    @Test
    public void queueDrainEmitsAtOnceWhenFreeAndLeavesQueuedItemsToTheOwner() {
        Rec<String> rec = new Rec<>();
        Drain drain = new Drain(rec);
        drain.onNext("a");
        assertEquals(Arrays.asList("next:a"), rec.events);

        // another caller holds the drain: b waits in the queue for it
        assertTrue(drain.enter());
        drain.onNext("b");
        assertEquals(1, rec.events.size());
        drain.done = true;
        // Acting as the holder, the loop delivers the queued b first. It then finds done with no
        // error and completes.
        QueueDrainHelper.drainLoop(drain.queue, rec, false, null, drain);
        assertEquals(Arrays.asList("next:a", "next:b", "complete"), rec.events);
    }

    @Test
    public void queueDrainErrorWithoutDelayDropsQueuedItems() {
        Rec<String> rec = new Rec<>();
        Drain drain = new Drain(rec);
        assertTrue(drain.enter());
        drain.onNext("x");
        drain.error = new Exception("e");
        drain.done = true;
        // With delayError false the loop reports the error first and clears the queue, so x never
        // reaches the observer.
        QueueDrainHelper.drainLoop(drain.queue, rec, false, null, drain);
        assertEquals(Arrays.asList("error:e"), rec.events);
        assertTrue(drain.queue.isEmpty());
    }
}
