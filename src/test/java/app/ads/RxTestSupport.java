/*
 * Test helpers for the reactive code. Src is a synchronous source that emits a fixed list and then
 * one terminal signal. Rec records, as text, every signal any observer kind receives.
 * VirtualScheduler runs scheduled tasks only when advance moves its clock, and skips tasks that
 * were cancelled or whose worker was disposed.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

/** Sources, a recording observer and a virtual-time scheduler for the reactive tests. */
final class RxTestSupport {

    /** Emits its items and then completes, or fails with error; stops once disposed. */
    static final class Src<T> extends ObservableBase<T> {
        final List<T> items;
        final Throwable error;
        /**
         * Counts subscribeActual calls, so a test can check how often a source was subscribed.
         */
        int subscriptions;
        /**
         * Set by the Disposable handed to onSubscribe and checked before each item and before the
         * terminal signal.
         */
        volatile boolean disposed;

        @SafeVarargs
        Src(Throwable error, T... items) {
            this.error = error;
            this.items = Arrays.asList(items);
        }

        @Override
        public void subscribeActual(Observer<? super T> o) {
            subscriptions++;
            // Reset per subscription, so a resubscribe after a dispose emits again. The flag is
            // shared, so it reflects only the most recent subscription.
            disposed = false;
            // onSubscribe comes first, so an observer can dispose before any item. Disposing
            // during onNext stops before the next item and suppresses the terminal signal.
            o.onSubscribe(() -> disposed = true);
            for (T t : items) {
                if (disposed) {
                    return;
                }
                o.onNext(t);
            }
            if (!disposed) {
                // A non-null error always ends the run with onError, and never with onComplete.
                if (error != null) {
                    o.onError(error);
                } else {
                    o.onComplete();
                }
            }
        }
    }

    @SafeVarargs
    static <T> Src<T> just(T... items) {
        return new Src<>(null, items);
    }

    /** Records every signal of every observer kind as text. */
    static final class Rec<T> implements Observer<T>, MaybeObserver<T>, CompletableObserver, Subscriber<T> {
        /**
         * Entries look like next:a, success:a, error:<message> or complete. values holds only the
         * raw items from onNext and onSuccess.
         */
        final List<String> events = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        Disposable disposable;
        Subscription subscription;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onSubscribe(Subscription s) {
            subscription = s;
        }

        @Override
        public void onNext(T t) {
            values.add(t);
            events.add("next:" + t);
        }

        @Override
        public void onSuccess(T t) {
            values.add(t);
            events.add("success:" + t);
        }

        @Override
        public void onError(Throwable e) {
            // Only the message is kept, so errors are compared by their message text.
            events.add("error:" + e.getMessage());
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    }

    /** Time moves only through advance; a disposed worker drops its pending tasks. */
    static final class VirtualScheduler extends Scheduler {
        /**
         * Current virtual time in milliseconds; now converts it to the requested unit.
         */
        long time;
        /**
         * seq grows in step with the tasks list, so it serves both as the tie-breaker and as the
         * index into tasks and owners.
         */
        long seq;
        /**
         * Entries are {due time, index}. Ordering by due time and then index runs tasks due at the
         * same time in the order they were scheduled.
         */
        final PriorityQueue<long[]> order = new PriorityQueue<>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        /**
         * tasks and owners are parallel lists indexed by each entry's second element. A cancelled
         * task is set to null rather than removed, so the indexes stay valid.
         */
        final List<Runnable> tasks = new ArrayList<>();
        final List<VWorker> owners = new ArrayList<>();

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(time, TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            return new VWorker();
        }

        void advance(long ms) {
            // Runs every task due at or before time + ms, in due order. time is set to each task's
            // due time while it runs, so anything it schedules is timed from there and runs in
            // this call if still within the window. Example: at time 0 with tasks due at 5 and 12,
            // advance(10) runs the first at time 5 and stops at 10.
            long target = time + ms;
            while (!order.isEmpty() && order.peek()[0] <= target) {
                long[] head = order.poll();
                time = head[0];
                Runnable r = tasks.get((int) head[1]);
                if (r != null && !owners.get((int) head[1]).disposed) {
                    r.run();
                }
            }
            // Time always ends at the target, even when no task was due.
            time = target;
        }

        final class VWorker extends Worker {
            boolean disposed;

            @Override
            public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                int index = tasks.size();
                tasks.add(run);
                owners.add(this);
                // The delay is truncated to whole milliseconds. A zero delay is due at the current
                // time and runs on the next advance, even advance(0).
                order.add(new long[] {time + unit.toMillis(delay), seq++});
                // This cancels only this one task. Disposing the worker cancels all of its tasks,
                // including ones it schedules later.
                return () -> tasks.set(index, null);
            }

            @Override
            public void dispose() {
                // Checked as each task comes due. The worker's queued entries are still polled in
                // order but not run.
                disposed = true;
            }
        }
    }

    private RxTestSupport() {
    }
}
