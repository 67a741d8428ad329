package app.ads;

/**
 * Combines tj1 with Disposable so one object can be handed on and later disposed.
 */
public interface TypedDisposable<T> extends tj1<T>, Disposable {

}
