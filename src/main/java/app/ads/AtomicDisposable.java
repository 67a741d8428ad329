/*
 * Holds one Disposable in an atomic reference and acts as a Disposable itself. Disposal, the
 * disposed check and the two ways of storing a new value are all delegated to DisposableHelper
 * static methods that operate on this reference.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    public static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable value) {
        // lazySet stores the initial value with weaker ordering than set.
        lazySet(value);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        // The check is made on the currently stored value, not on this wrapper object.
        return DisposableHelper.isDisposed(get());
    }

    // stores the given disposable through DisposableHelper.set
    public boolean update(Disposable d) {
        return DisposableHelper.set(this, d);
    }

    // stores the given disposable through DisposableHelper.replace
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }
}
