/*
 * subscribe is final: it rejects a null observer and only then runs the subclass's
 * subscribeActual.
 */
package app.ads;

/**
 * Base of the single-value sources.
 */
public abstract class Single<T> implements SingleSource<T> {

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        CheckUtils.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleObserver<? super T> observer);
}
