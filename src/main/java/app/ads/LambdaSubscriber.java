/*
 * Turns four callbacks into an Observer that can also be disposed. The AtomicReference it extends
 * holds the upstream Disposable, and DISPOSED marks it as ended. Each signal checks that marker
 * first. A terminal signal sets the marker before its callback runs, so later signals are not
 * delivered. A callback that throws in onSubscribe or onNext disposes the upstream and is turned
 * into onError.
 */
package app.ads;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An Observer made of callbacks. A failing onNext callback disposes the upstream and goes to the
 * onError callback; nothing is delivered after a terminal signal or dispose.
 */
public final class LambdaSubscriber<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public static final long serialVersionUID = -7251123623727029452L;

    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final ThrowingRunnable onComplete;
    public final Consumer<? super Disposable> onSubscribe;

    public LambdaSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                            ThrowingRunnable onComplete, Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores only the first Disposable. A second one is refused, and onSubscribe is
        // not run again.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                // After a non-fatal failure in the onSubscribe callback, the upstream is disposed
                // and the failure goes through onError as if the source had sent it.
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Values that come after dispose or after a terminal signal are dropped.
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // The marker is set before the callback so that a signal sent during or after it sees
            // isDisposed and is not delivered.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // If the error callback itself throws, both the original error and the new one go
                // to the global handler as one MultipleErrorsException.
                RxJavaPlugins.onError(new MultipleErrorsException(Arrays.asList(t, e)));
            }
        } else {
            // An error that arrives after the end is passed to the global handler rather than
            // dropped without a trace.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // This is the same marking as in onError, so completion is delivered at most once and
            // a later onError goes to the global handler.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        // Only the DISPOSED marker counts, so an observer that has subscribed but is not yet done
        // reads false.
        return get() == DisposableHelper.DISPOSED;
    }
}
