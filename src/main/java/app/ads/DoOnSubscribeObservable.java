/*
 * Decorates an upstream ObservableSource so that each subscription goes through a
 * DoOnSubscribeObserver, which is handed both the onSubscribe consumer and the onDispose action
 * given at construction.
 */
package app.ads;

public final class DoOnSubscribeObservable<T> extends UpstreamObservable<T,T> {

    public final Consumer<? super Disposable> onSubscribe;

    public final ThrowingRunnable onDispose;

    public DoOnSubscribeObservable(ObservableSource<T> source, Consumer<? super Disposable> onSubscribe, ThrowingRunnable onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    // Wraps the downstream observer so the subscribe and dispose hooks run
    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new DoOnSubscribeObserver<>(observer, onSubscribe, onDispose));
    }
}
