/*
 * Reduces an observable source to a single boolean. subscribeActual wraps the downstream observer
 * in an AllObserver, which tests each item and emits false at the first failing item, or true on
 * completion. fuseToObservable offers the same check as an ObservableAll passed through the
 * assembly hook. The done flag ensures at most one terminal signal reaches the downstream.
 */
package app.ads;

/**
 * Single<Boolean> that checks whether all items from the source match the predicate.
 * Terminates early when a non-matching item is found.
 * 
 * @param <T> the value type
 */
public final class SingleAllObservable<T> extends Single<Boolean> implements FuseToObservable<Boolean> {
    
    public final ObservableSource<T> source;
    public final ThrowingPredicate<? super T> predicate;

    public SingleAllObservable(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public ObservableBase<Boolean> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableAll(this.source, predicate));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> s) {
        source.subscribe(new AllObserver<T>(s, predicate));
    }

    /**
     * Observer that implements the all() logic.
     * Terminates early when a non-matching item is found.
     */
   
    
    public static final class AllObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public final ThrowingPredicate<? super T> testPredicate;

        public Disposable upstream;
        public boolean done;

        public AllObserver(SingleObserver<? super Boolean> actual, ThrowingPredicate<? super T> testPredicate) {
            this.downstream = actual;
            this.testPredicate = testPredicate;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate refuses a second subscription once upstream is set, so only the first
            // Disposable is kept and forwarded.
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = testPredicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Other errors dispose the source and end the stream
                // through onError, which delivers them because done is still false.
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            // One false result settles the answer: for items 2, 4, 5 with an even-number test,
            // false is emitted at 5 and any later item is ignored.
            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // The downstream already has its result and must not get a second one, so late
                // errors go to the global handler.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;
            // Reached only if no item failed, so an empty source also yields true.
            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
