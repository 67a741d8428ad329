package app.ads;

/**
 * Combines FuseableQueue with Disposable so one object can be handed on and later disposed.
 */
public interface TypedDisposable<T> extends FuseableQueue<T>, Disposable {

}
