/*
 * Lets a source that is not an ObservableBase be used as one.
 */
package app.ads;

/**
 * A source that can give its result as an observable too.
 */
public interface FuseToObservable<T> {
    ObservableBase<T> fuseToObservable();
}
