/*
 * Adapts a Maybe into an ObservableBase. Each subscriber gets a MaybeToSingleObserver, which hands
 * a success to emit, an error to fail and an empty completion to complete, all inherited from
 * DeferredScalarSubscriber.
 */
package app.ads;

public final class MaybeToSingle<T> extends ObservableBase<T>
        implements TypeMarker3<T> {

    public final Maybe<T> source;

    public MaybeToSingle(Maybe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(create(observer));
    }

    public static <T> MaybeObserver<T> create(Observer<? super T> downstream) {
        return new MaybeToSingleObserver<>(downstream);
    }

    public static final class MaybeToSingleObserver<T> extends DeferredScalarSubscriber<T> implements MaybeObserver<T> {

        public static final long serialVersionUID = 7603343402964826922L;

        public Disposable upstream;

        public MaybeToSingleObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        /**
         * Disposes the base class state first, then the upstream Maybe. upstream is set only in
         * onSubscribe, so dispose must not run before it.
         */
        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream receives this observer only after an upstream is accepted, so
            // disposing from downstream reaches the Maybe.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            emit(value);
        }

        @Override
        public void onError(Throwable e) {
            fail(e);
        }

        @Override
        public void onComplete() {
            complete();
        }
    }
}
