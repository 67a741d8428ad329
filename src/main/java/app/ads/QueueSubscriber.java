/*
 * Observer that turns every signal into a queue entry. Values are offered as they are, errors and
 * completion are offered as NotificationUtil objects, and disposal is offered as COMPLETE_MARKER.
 * The upstream Disposable is held in this object's own AtomicReference, and a consumer draining
 * the queue sees the entries in the order they arrived.
 */
package app.ads;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class QueueSubscriber<T>
        extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {

    public static final long serialVersionUID = -4875965440900746268L;
    /**
     * This is a distinct object, so a consumer can tell disposal apart from any value or
     * notification by identity.
     */
    public static final Object COMPLETE_MARKER = new Object();
    public final Queue<Object> queue;

    public QueueSubscriber(Queue<Object> queue) {
        this.queue = queue;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable handed in.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(T t) {
        NotificationUtil.next(t);
        queue.offer(t);
    }

    @Override
    public void onError(Throwable t) {
        queue.offer(NotificationUtil.error(t));
    }

    @Override
    public void onComplete() {
        queue.offer(NotificationUtil.complete());
    }

    @Override
    public void dispose() {
        // COMPLETE_MARKER is offered only when DisposableHelper.dispose returns true for this call.
        if (DisposableHelper.dispose(this)) {
            queue.offer(COMPLETE_MARKER);
        }
    }

    public boolean isDisposed() {
        // This is true once dispose has stored the DISPOSED marker in this reference.
        return get() == DisposableHelper.DISPOSED;
    }
}
