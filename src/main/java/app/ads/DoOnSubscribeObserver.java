/*
 * Sits between an upstream and a downstream observer and passes itself downstream as the
 * Disposable, so a disposal runs the onDispose action first. The upstream field also serves as the
 * terminal flag: once it is set to DISPOSED, later terminal events are dropped or routed to
 * RxJavaPlugins.
 */
package app.ads;

/**
 * Runs onSubscribe when the upstream Disposable arrives and onDispose when the downstream disposes;
 * everything else passes through.
 */
public final class DoOnSubscribeObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public final Consumer<? super Disposable> onSubscribe;
    public final ThrowingRunnable onDispose;

    public Disposable upstream;

    public DoOnSubscribeObserver(Observer<? super T> downstream, Consumer<? super Disposable> onSubscribe, ThrowingRunnable onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A failing hook disposes the upstream and ends the downstream with its error.
        try {
            onSubscribe.accept(d);
        } catch (Throwable e) {
            // Fatal errors are rethrown instead of delivered.
            Exceptions.throwIfFatal(e);
            d.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(e, downstream);
            return;
        }
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        if (upstream != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        } else {
            // An error that comes after termination or disposal cannot reach the downstream, so it
            // goes to the global handler instead of being lost.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        // A completion that comes after termination or disposal is simply dropped.
        if (upstream != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        Disposable d = upstream;
        // Checking for DISPOSED first means repeated dispose calls on one thread run onDispose at
        // most once. A failing hook still lets the upstream be disposed.
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            d.dispose();
        }
    }
}
