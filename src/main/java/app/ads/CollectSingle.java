/*
 * Collects every item of an observable source into a collection and delivers that collection as
 * one success value. For each subscriber, subscribeActual asks the supplier for a new collection
 * and subscribes a CollectObserver to the source. The observer adds items in onNext and hands the
 * filled collection downstream in onComplete, or forwards onError. fuseToObservable offers the
 * same work as an observable operator built from the same source and supplier.
 */
package app.ads;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectSingle<T, U extends Collection<? super T>> extends Single<U> implements FuseToObservable<U> {
    public final Callable<U> collectionSupplier;
    public final ObservableSource<T> source;

    /**
     * Uses the supplier from Functions.createArrayList with the capacity hint, so each
     * subscription collects into a list from that supplier.
     */
    public CollectSingle(ObservableSource<T> source, int capacityHint) {
        this.source = source;
        this.collectionSupplier = Functions.createArrayList(capacityHint);
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> t) {
        U collection;
        try {
            // A fresh collection per subscription keeps subscribers from sharing one. A null
            // result is turned into an error by the check below and takes the same failure path as
            // a throwing supplier.
            collection = this.collectionSupplier.call();
            CheckUtils.requireNonNull(collection, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The failure goes to the observer and the source is never subscribed, so no items are
            // requested for a collection that does not exist.
            EmptyDisposable.error(e, t);
            return;
        }
        CollectObserver collectObserver = new CollectObserver(t, collection);
        source.subscribe(collectObserver);
    }

    public CollectSingle(ObservableSource<T> source, Callable<U> collectionSupplier) {
        this.source = source;
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public ObservableBase<U> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCollect<T, U>(source, collectionSupplier, Collection::add));
    }

    public static final class CollectObserver<T, U extends Collection<? super T>> implements Observer<T>, Disposable {
        public U collection;
        public final SingleObserver<? super U> downstream;
        public Disposable upstream;

        public CollectObserver(SingleObserver<? super U> downstream, U collection) {
            this.downstream = downstream;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate rejects a second onSubscribe when upstream is already set. Only the first
            // subscription is passed downstream, with this observer as the handle whose dispose
            // reaches upstream.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            this.collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            this.collection = null;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            U collection = this.collection;
            // Clearing the field before signalling drops this observer's reference, so only the
            // receiver holds the collection afterwards.
            this.collection = null;
            this.downstream.onSuccess(collection);
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }
    }
}
