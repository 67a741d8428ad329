/*
 * Base of sources that give one value, no value or an error. subscribe rejects a null observer,
 * then hands the observer to subscribeActual.
 */
package app.ads;

/**
 * Base of the sources that give one value, no value or an error.
 */
public abstract class Maybe<T> {

    public final void subscribe(MaybeObserver<? super T> observer) {
        CheckUtils.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(MaybeObserver<? super T> observer);
}
