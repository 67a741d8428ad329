/*
 * Completable that subscribes to an ObservableSource through ObserverWrapper. Every item is
 * dropped and only completion or error is passed downstream. fuseToObservable offers the same
 * source as an Observable that also ignores elements.
 */
package app.ads;

/**
 * 订阅上游源并忽略其中的元素，只把完成和错误事件转发给下游。
 *
 * @param <T> the value type 值类型
 */
public final class WrappedObservable<T> extends Completable implements FuseToObservable<T> {
    
    public final ObservableSource<T> source;
    
    public WrappedObservable(ObservableSource<T> source) {
        this.source = source;
    }
    
    @Override
    public ObservableBase<T> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new IgnoreElementsObservable<T>(source));
    }
    
    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new ObserverWrapper<>(observer));
    }
    
    /**
     * 观察者的包装
     *
     * @param <T> the value type
     */
    public static final class ObserverWrapper<T> implements Observer<T>, Disposable {
        
        public final CompletableObserver downstream;
        
        public ObserverWrapper(CompletableObserver downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void dispose() {
            // Disposing cancels the source subscription, so onSubscribe must already have stored
            // upstream.
            upstream.dispose();
        }
        
        public Disposable upstream;
        
        @Override
        public void onSubscribe(Disposable d) {
            // upstream is stored before the downstream sees this wrapper, since the downstream may
            // call dispose at once.
            upstream = d;
            downstream.onSubscribe(this);
        }
        
        /**
         * Items are discarded; only terminal events reach the CompletableObserver.
         */
        @Override
        public void onNext(T t) {
        }
        
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
        
        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
