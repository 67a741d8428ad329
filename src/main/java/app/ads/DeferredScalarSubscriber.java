package app.ads;

/**
 * Emits a single element to the downstream, either directly or through a fused poll().
 *
 * @param <T> the value type emitted
 */
public class DeferredScalarSubscriber<T> extends BasicIntQueueDisposable<T> {
    public static final long serialVersionUID = -5502432239815349361L;

    // States: 2 terminated, 4 disposed, 8 fused and empty, 16 fused with a value, 32 fused value consumed.
    public final Observer<? super T> downstream;

    /**
     * Holds a value only in fused mode, between emit and poll. Cleared by poll, clear and dispose.
     */
    public T value;

    /**
     * Wraps the given observer.
     *
     * @param downstream the actual observer
     */
    public DeferredScalarSubscriber(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only the async fusion bit is accepted. The subscriber then sits in the fused-empty state
        // until emit.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    /**
     * Emits the given value, or stores it for a later poll() when fused.
     * @param value the value to emit
     */
    public final void emit(T value) {
        int state = get();
        // 0x36 covers states 2, 4, 16 and 32, so only a fresh or fused-empty subscriber accepts a
        // value. Later calls are dropped.
        if ((state & 0x36) != 0) {
            return;
        }
        Observer<? super T> observer = downstream;
        if (state == 8) {
            this.value = value;
            lazySet(16);
            // In fused mode this null onNext only signals that poll now has a value.
            observer.onNext(null);
        } else {
            // The state is set to terminated before onNext, so a reentrant emit or complete from
            // downstream is ignored.
            lazySet(2);
            observer.onNext(value);
        }
        // Downstream may dispose inside onNext, and then no onComplete follows.
        if (get() != 4) {
            observer.onComplete();
        }
    }

    /**
     * Emit an error if the sequence hasn't been cancelled or completed in the meantime
     * or forward the exception to the global error handler.
     * @param throwable the throwable to signal
     */
    public final void fail(Throwable throwable) {
        int state = get();
        // An error arriving after termination or disposal goes to the global handler instead of
        // being lost.
        if ((state & 0x36) != 0) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        lazySet(2);
        downstream.onError(throwable);
    }

    /**
     * Signals an onComplete to downstream if the sequence hasn't been cancelled or completed in the
     * meantime.
     */
    public final void complete() {
        int state = get();
        if ((state & 0x36) != 0) {
            return;
        }
        lazySet(2);
        downstream.onComplete();
    }
}
