/*
 * Ends a subscriber at once: each helper first hands over the shared no-op INSTANCE through
 * onSubscribe, then sends the single terminal signal. Overloads cover Observer,
 * CompletableObserver and SingleObserver, so any source type can fail or finish before producing
 * anything.
 */
package app.ads;

/**
 * A Disposable with nothing to release, used to end a subscription at once with complete or error.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // nothing to release
    }

    public static void complete(Observer<?> observer) {
        // The Disposable goes out before onComplete, so the observer sees onSubscribe first, as it
        // would from a source that runs normally.
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void complete(CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }
}
