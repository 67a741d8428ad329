/*
 * A shared source that completes every subscriber at once without items; called as a supplier, it
 * yields null.
 */
package app.ads;

public final class EmptySingle extends ObservableBase<Object> implements CallableSupplier<Object> {

    public static final ObservableBase<Object> INSTANCE = new EmptySingle();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
