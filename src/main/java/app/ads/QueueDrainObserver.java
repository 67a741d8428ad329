/*
 * Base for observers that hand values downstream through a queue guarded by the inherited wip
 * counter: the thread that moves wip from 0 emits directly or drains, and other threads only
 * enqueue. Subclasses override emit to deliver one value, and the drain loop reads done, cancelled
 * and error through the accessors.
 */
package app.ads;

public abstract class QueueDrainObserver<T, U, V> extends FallbackHolder implements Observer<T>, QueueObserver<U, V> {
    public final Observer<? super V> downstream;
    public final PlainQueue<U> queue;
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;

    public QueueDrainObserver(Observer<? super V> actual, PlainQueue<U> queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    @Override
    public final boolean isDone() {
        return done;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public void emit(Observer<? super V> observer, U data) {
    }

    /**
     * True only for the caller that raised wip from 0; later callers just add to the count.
     */
    public final boolean enter() {
        return wip.getAndIncrement() == 0;
    }

    public final boolean tryEnter() {
        return wip.get() == 0 && wip.compareAndSet(0, 1);
    }

    /**
     * When uncontended, emits directly without checking the queue. If other threads raised wip
     * meanwhile, say to 3, leave(-1) returns 2 and this thread drains what they queued.
     */
    public final void fastPathOrderedEmit(U value, boolean delayError, Disposable dispose) {
        final Observer<? super V> observer = downstream;
        final PlainQueue<U> q = queue;
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            emit(observer, value);
            if (leave(-1) == 0) {
                return;
            }
        } else {
            q.offer(value);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, observer, delayError, dispose, this);
    }

    /**
     * Like the method above, but a direct emit happens only on an empty queue; otherwise the value
     * goes behind the queued ones and the loop drains them in order.
     */
    public final void fastPathEmit(U value, boolean delayError, Disposable dispose) {
        final Observer<? super V> observer = downstream;
        final PlainQueue<U> q = queue;
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            if (q.isEmpty()) {
                emit(observer, value);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                q.offer(value);
            }
        } else {
            q.offer(value);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, observer, delayError, dispose, this);
    }

    @Override
    public final int leave(int m) {
        return wip.addAndGet(m);
    }
}
