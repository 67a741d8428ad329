/*
 * subscribe rejects a null observer through CheckUtils before handing it to the subclass's
 * subscribeActual, so subclasses never receive null.
 */
package app.ads;

/**
 * Base of the sources that only complete or fail.
 */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        CheckUtils.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
