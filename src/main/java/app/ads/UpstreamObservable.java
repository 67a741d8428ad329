/*
 * Base for operators that emit a U stream derived from an upstream source of T, which is stored
 * once in a final field.
 */
package app.ads;

public abstract class UpstreamObservable<T, U> extends ObservableBase<U> implements UpstreamSource<T> {

    public final ObservableSource<T> source;

    public UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
