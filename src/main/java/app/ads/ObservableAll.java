/*
 * Reduces an observable to a single Boolean: true when the source completes with every item
 * passing the predicate, false at the first item that fails. AllObserver sits between source and
 * downstream and uses done to ignore signals after the answer is sent. It disposes the upstream
 * once the result is decided or the predicate throws.
 */
package app.ads;

public final class ObservableAll<T> extends UpstreamObservable<T, Boolean> {

    public final ThrowingPredicate<? super T> predicate;

    public ObservableAll(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> t) {
        source.subscribe(new AllObserver<>(t, predicate));
    }

    public static final class AllObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Boolean> downstream;

        public final ThrowingPredicate<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public AllObserver(Observer<? super Boolean> actual, ThrowingPredicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items that arrive after false or an error has been sent are dropped.
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onNext(false);
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors arriving after the result go to the global handler, because the downstream
            // has already terminated.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        /**
         * Completion without any failing item means every item passed; an empty source therefore
         * yields true.
         */
        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onNext(true);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
