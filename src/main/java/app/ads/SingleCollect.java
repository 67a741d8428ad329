/*
 * Collects every item of an ObservableSource into one container and delivers that container as a
 * Single on completion. Each subscription gets a fresh container from initialSupplier, and the
 * collector folds items into it. Example: a supplier of an empty list and an adding collector over
 * 1, 2, 3 yield onSuccess([1, 2, 3]). fuseToObservable builds the same collection as an
 * ObservableCollect.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class SingleCollect<T, U> extends Single<U> implements FuseToObservable<U> {

    public final ObservableSource<T> source1;

    @Override
    public ObservableBase<U> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCollect<T, U>(source1, initialSupplier, collector));
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer) {
        U u;
        // A throwing supplier, or a null container, ends the subscription with an error, and the
        // source is never subscribed.
        try {
            u = initialSupplier.call();
            CheckUtils.requireNonNull(u, "The initialSupplier returned a null value");
        } catch (Throwable e) {
            EmptyDisposable.error(e, observer);
            return;
        }

        source1.subscribe(new CollectObserver<T, U>(observer, u, collector));
    }

    public SingleCollect(ObservableSource<T> source, Callable<? extends U> initialSupplier,
                         ThrowingBiConsumer<? super U, ? super T> collector) {
        this.source1 = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    public final Callable<? extends U> initialSupplier;

    public final ThrowingBiConsumer<? super U, ? super T> collector;

    public static final class CollectObserver<T, U> implements Observer<T>, Disposable {

        public final SingleObserver<? super U> downstream;

        public final ThrowingBiConsumer<? super U, ? super T> collectorFn;

        public final U collection;

        public Disposable upstream;

        public boolean done;

        public CollectObserver(SingleObserver<? super U> downstream, U collection, ThrowingBiConsumer<? super U, ? super T> collectorFn) {
            this.downstream = downstream;
            this.collectorFn = collectorFn;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items arriving after termination are ignored.
            if (done) {
                return;
            }
            // A throwing collector stops the upstream first and then fails the downstream. The
            // done flag then drops any further events.
            try {
                collectorFn.accept(collection, t);
            } catch (Throwable e) {
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second error after termination goes to RxJavaPlugins.onError, because the
            // downstream may receive only one terminal event.
            if (done) {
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

            // The downstream receives the same container instance the collector filled.
            downstream.onSuccess(collection);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
