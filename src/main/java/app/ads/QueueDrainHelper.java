/*
 * Shared drain loop for observers that queue items and emit them one at a time. The
 * work-in-progress counter behind QueueObserver.leave lets only one thread drain at a time.
 * Callers that add work while a drain runs are served by one more pass instead of draining
 * themselves.
 */
package app.ads;

/**
 * The drain loop of the queue-drain observers.
 */
public final class QueueDrainHelper {

    /**
     * Emits the queued items until the queue is empty and no other caller added work, then ends
     * the downstream once the source is done: at once on an error unless delayError, else after
     * the queue is empty.
     */
    public static <T, U> void drainLoop(PlainQueue<T> q, Observer<? super U> a, boolean delayError, Disposable dispose, QueueObserver<T, U> qd) {
        // missed is the work already counted for this pass, and leave subtracts it; a non-zero
        // result means work was added meanwhile, so the loop runs again. Example: count 1 plus two
        // arrivals mid-drain gives leave(-1) = 2, then leave(-2) = 0.
        int missed = 1;
        for (;;) {
            // Checked once before polling, so a cancelled or already-finished source ends without
            // touching the queue.
            if (checkTerminated(qd.isDone(), q.isEmpty(), a, delayError, q, dispose, qd)) {
                return;
            }
            for (;;) {
                // done is read before poll. If it was set and the poll then finds nothing, no item
                // can still be coming, so ending is safe.
                boolean d = qd.isDone();
                T v = q.poll();
                boolean empty = v == null;
                if (checkTerminated(d, empty, a, delayError, q, dispose, qd)) {
                    return;
                }
                if (empty) {
                    break;
                }
                qd.emit(a, v);
            }
            missed = qd.leave(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    public static <T, U> boolean checkTerminated(boolean d, boolean empty, Observer<?> observer, boolean delayError,
                                                 PlainQueue<?> q, Disposable disposable, QueueObserver<T, U> qd) {
        // Cancellation wins over everything: queued items are dropped and no terminal signal is
        // sent.
        if (qd.isCancelled()) {
            q.clear();
            if (disposable != null) {
                disposable.dispose();
            }
            return true;
        }
        if (d) {
            Throwable err = qd.getError();
            // With delayError, the error waits until every queued item has been emitted.
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    if (err != null) {
                        observer.onError(err);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else if (err != null) {
                // Without delayError, an error drops the queued items and is sent at once.
                q.clear();
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onError(err);
                return true;
            } else if (empty) {
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onComplete();
                return true;
            }
        }
        // Not done, or done with items left: keep draining.
        return false;
    }
}
