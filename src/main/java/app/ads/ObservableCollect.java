/*
 * Each subscription gets a new container from initialSupplier. Every item is folded into it by the
 * collector, and at completion the container is emitted as the only item, followed by onComplete.
 * A source with no items still emits the empty container. An error in the supplier or the
 * collector is passed downstream as onError.
 */
package app.ads;

import java.util.concurrent.Callable;

/**
 * Folds every item into one container made by initialSupplier and emits the container as one item
 * when the source completes.
 */
public final class ObservableCollect<T, U> extends UpstreamObservable<T, U> {

    /**
     * Called once per subscription, so subscribers never share a container.
     */
    public final Callable<? extends U> initialSupplier;

    public final ThrowingBiConsumer<? super U, ? super T> collector;

    public ObservableCollect(ObservableSource<T> source, Callable<? extends U> initialSupplier,
                             ThrowingBiConsumer<? super U, ? super T> collector) {
        super(source);
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        U u;
        try {
            // A null container counts as a failure, just as an exception thrown by the supplier
            // does.
            u = CheckUtils.requireNonNull(initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // When the supplier fails, the observer gets onSubscribe and then the error, and the
            // source is never subscribed.
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(new CollectObserver<T, U>(observer, u, collector));
    }

    public static final class CollectObserver<T, U> implements Observer<T>, Disposable {
        public final Observer<? super U> downstream;
        public final ThrowingBiConsumer<? super U, ? super T> collector;
        public final U collection;
        public Disposable upstream;
        /**
         * Set by the first terminal signal. It stops later items and completions, and sends later
         * errors to the global handler.
         */
        public boolean done;

        public CollectObserver(Observer<? super U> downstream, U collection, ThrowingBiConsumer<? super U, ? super T> collector) {
            this.downstream = downstream;
            this.collection = collection;
            this.collector = collector;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first upstream. A second one is refused and downstream is
            // not subscribed twice.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items that arrive after the end are ignored.
            if (done) {
                return;
            }
            try {
                collector.accept(collection, t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // When the collector throws, the upstream is disposed first so that no more items
                // arrive. The failure then ends the stream as an error.
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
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
            // The same container object is emitted that the collector filled.
            downstream.onNext(collection);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Disposing only forwards to the upstream. It does not set done.
            upstream.dispose();
        }
    }
}
