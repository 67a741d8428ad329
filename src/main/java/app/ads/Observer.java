/*
 * Receives a source's signals in a fixed order: first onSubscribe, then any number of onNext, then
 * at most one onError or onComplete.
 */
package app.ads;

/**
 * Receives the signals of an ObservableSource: onSubscribe first, then any number of onNext, then at
 * most one onError or onComplete.
 */
public interface Observer<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
