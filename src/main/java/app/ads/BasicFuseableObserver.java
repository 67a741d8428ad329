/*
 * Terminal events pass downstream at most once, guarded by done; fusion requests are forwarded to
 * the upstream queue, and the queue methods delegate to it.
 */
package app.ads;

/**
 * Base of the observers that sit between an upstream and a downstream and can pass fusion through:
 * when the upstream is a fuseable queue, it is kept in queue and sourceMode holds the granted mode.
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, TypedDisposable<R> {

    public final Observer<? super R> downstream;

    public Disposable upstream;

    public TypedDisposable<T> queue;

    public boolean done;

    public int sourceMode;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Disposable d) {
        // Only a subscription accepted by DisposableHelper.validate is kept and announced
        // downstream, with this observer standing in as the downstream's Disposable.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof TypedDisposable) {
                this.queue = (TypedDisposable<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second error after termination goes to RxJavaPlugins.onError instead of the
        // downstream, which has already ended.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    /**
     * A callback failed: the upstream is disposed and the error goes downstream.
     */
    public final void fail(Throwable t) {
        // Fatal throwables are rethrown at once; for others the upstream is disposed first, so no
        // more values arrive before the error goes out.
        Exceptions.throwIfFatal(t);
        upstream.dispose();
        onError(t);
    }

    /**
     * Asks the upstream queue for the requested mode, unless the boundary bit forbids it.
     */
    public final int transitiveFusion(int mode) {
        TypedDisposable<T> qd = queue;
        if (qd != null && (mode & 4) == 0) {
            int m = qd.requestFusion(mode);
            // A result of 0 means the queue refused; sourceMode then keeps its old value.
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    /**
     * queue is set only when the upstream is a TypedDisposable, so this method and clear depend on
     * that case.
     */
    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
