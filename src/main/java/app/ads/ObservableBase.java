/*
 * Base of the observables in this package. It checks for a null observer in one place, then leaves
 * the work of each subscription to subclasses.
 */
package app.ads;

/**
 * Base of the observables: subscribe checks the observer and hands it to subscribeActual.
 */
public abstract class ObservableBase<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        // A null observer is refused with the given message before any subclass code runs.
        CheckUtils.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    /**
     * Does the actual work of a subscription for the given observer.
     */
    public abstract void subscribeActual(Observer<? super T> observer);
}
