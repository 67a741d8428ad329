/*
 * Re-subscribes to a source observable each time it completes, until a ReadyCheck reports ready,
 * and then completes downstream. subscribeActual gives the downstream a single AtomicDisposable,
 * and the inner observer swaps each new upstream subscription into it, so disposing it cancels
 * whichever pass is active. Items and errors pass straight through; only completion consults the
 * check.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicInteger;

public final class RepeatUntilObservable<T> extends UpstreamObservable<T, T> {
    public final ReadyCheck stop;

    public RepeatUntilObservable(ObservableBase<T> source, ReadyCheck until) {
        super(source);
        this.stop = until;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        AtomicDisposable sd = new AtomicDisposable();
        observer.onSubscribe(sd);

        RepeatUntilObserver<T> rus = new RepeatUntilObserver<T>(observer, stop, sd, source);
        rus.resubscribe();
    }

    public static final class RepeatUntilObserver<T> extends AtomicInteger implements Observer<T> {

        public static final long serialVersionUID = -7098360935104053232L;

        public final Observer<? super T> downstream;

        public final AtomicDisposable upstream;

        public final ObservableSource<? extends T> source;

        public final ReadyCheck stop;

        public RepeatUntilObserver(Observer<? super T> actual, ReadyCheck until, AtomicDisposable upstream, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.upstream = upstream;
            this.source = source;
            this.stop = until;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            boolean b;
            try {
                // After Exceptions.throwIfFatal, an exception from the check is sent to
                // downstream.onError and no further pass is started.
                b = stop.isReady();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            if (b) {
                downstream.onComplete();
            } else {
                resubscribe();
            }
        }

        public void resubscribe() {
            // The AtomicInteger counts pending resubscribe requests. Only the caller that moves it
            // up from 0 runs the loop. A completion that arrives synchronously inside
            // source.subscribe just increments the counter, so the loop runs another pass instead
            // of recursing.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {

                    source.subscribe(this);

                    // This subtracts the requests already served. For example, with missed 1 and
                    // one extra request the counter is 2; addAndGet(-1) leaves 1, so one more
                    // subscribe runs. The next pass ends with 0, which exits the loop.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
