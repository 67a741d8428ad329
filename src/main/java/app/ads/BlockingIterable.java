/*
 * Turns a push-based ObservableSource into a blocking Iterator: each iterator() call builds a
 * BlockingIterator, subscribes it to the source and returns it. The source's callbacks push items
 * into the iterator's queue and signal a condition. hasNext() on the consuming thread drains that
 * queue and waits on the condition while it is empty and not done. Termination is kept in the done
 * flag plus error, and an interrupt while waiting disposes the upstream held in the iterator's own
 * AtomicReference.
 */
package app.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps another ObservableSource and returns an Iterator and offers values.
 *
 * @param <T> the value type
 */
public final class BlockingIterable<T> implements Iterable<T> {

    public final ObservableSource<? extends T> source;

    public final int bufferSize;

    public BlockingIterable(ObservableSource<? extends T> source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    @Override
    public Iterator<T> iterator() {
        // Each call subscribes anew, so two iterators mean two independent subscriptions to the
        // source.
        BlockingIterator<T> it = new BlockingIterator<>(bufferSize);
        source.subscribe(it);
        return it;
    }

    /**
     * An Observer + Iterator that allows blocking enumeration of events.
     *
     * @param <T>
     *            the type of item expected to be observed by the Iterator
     */
    public static final class BlockingIterator<T>
    extends AtomicReference<Disposable>
    implements Observer<T>, Iterator<T>, Disposable {
        public static final long serialVersionUID = 6695226475494099826L;

        public final SpscLinkedArrayQueue<T> queue;

        public final Lock lock;

        public final Condition condition;

        public volatile boolean done;
        /**
         * Written before the volatile done flag in onError, so a reader that sees done also sees
         * the error.
         */
        public Throwable error;

        public BlockingIterator(int bufferSize) {
            this.queue = new SpscLinkedArrayQueue<>(bufferSize);
            this.lock = new ReentrantLock();
            this.condition = lock.newCondition();
        }

        public void signal() {
            lock.lock();
            try {
                condition.signalAll();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean hasNext() {
            for (;;) {
                // done is read before emptiness. Once done is seen, every item offered earlier is
                // already in the queue, so an empty check made afterwards means it is truly
                // drained.
                boolean d = done;
                boolean empty = queue.isEmpty();
                if (d) {
                    Throwable e = error;
                    if (e != null) {
                        // An error is thrown as soon as done is seen, even if items are still
                        // queued.
                        throw ExceptionHelper.wrapOrThrow(e);
                    }
                    if (empty) {
                        return false;
                    }
                }
                if (empty) {
                    try {
                        BlockingHelper.verifyNonBlocking();
                        lock.lock();
                        try {
                            // Rechecked under the lock that signal() also takes, so a wakeup sent
                            // between the outer check and await() is not lost.
                            while (!done && queue.isEmpty()) {
                                condition.await();
                            }
                        } finally {
                            lock.unlock();
                        }
                    } catch (InterruptedException ex) {
                        // Interruption cancels the upstream and wakes any other waiters before
                        // rethrowing.
                        DisposableHelper.dispose(this);
                        signal();
                        throw ExceptionHelper.wrapOrThrow(ex);
                    }
                } else {
                    return true;
                }
            }
        }

        @Override
        public T next() {
            if (hasNext()) {
                // hasNext() returned true, so the queue is non-empty here and poll() yields an
                // item.
                return queue.poll();
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T t) {
            queue.offer(t);
            signal();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            signal();
        }

        @Override
        public void onComplete() {
            done = true;
            signal();
        }
    }
}
