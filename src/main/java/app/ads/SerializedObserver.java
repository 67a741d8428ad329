/*
 * Wraps a downstream observer with a done flag and synchronized signal methods, and hands itself
 * downstream as the Disposable.
 */
package app.ads;

/**
 * Lets signals that come from several threads reach the downstream one at a time, and nothing after
 * its terminal signal.
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public Disposable upstream;
    public boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first upstream is kept; validate refuses any later one.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            // Passing this rather than d sends downstream disposals through dispose below.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public synchronized void onNext(T t) {
        if (!done) {
            downstream.onNext(t);
        }
    }

    @Override
    public synchronized void onError(Throwable e) {
        if (done) {
            // A second terminal error cannot reach the downstream, so it goes to the global
            // handler.
            RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        downstream.onError(e);
    }

    @Override
    public synchronized void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }
}
