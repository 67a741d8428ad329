/*
 * Wraps each upstream item in a TimedValue carrying the time since the previous item, or since
 * subscription for the first one, read from the given scheduler in the given unit. subscribeActual
 * wraps the downstream observer in a TimeIntervalObserver. That observer stores the subscription
 * time in onSubscribe and advances lastTime on each onNext, while completion and errors pass
 * straight through.
 */
package app.ads;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalOperator<T> extends UpstreamObservable<T, TimedValue<T>> {
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public TimeIntervalOperator(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer<? super TimedValue<T>> t) {
        source.subscribe(new TimeIntervalObserver<T>(t, unit, scheduler));
    }

    public static final class TimeIntervalObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super TimedValue<T>> downstream;
        public final TimeUnit unit;
        public final Scheduler scheduler;

        public Disposable upstream;

        public long lastTime;

        public TimeIntervalObserver(Observer<? super TimedValue<T>> actual, TimeUnit unit, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void dispose() {
            // Valid only after onSubscribe has stored upstream.
            upstream.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        // Emits each item together with the time elapsed since the previous one
        @Override
        public void onNext(T t) {
            // E.g. subscribed at 100 ms with items at 130 and 180 ms, the emitted intervals are 30
            // and 50.
            long now = scheduler.now(unit);
            long last = lastTime;
            lastTime = now;
            downstream.onNext(new TimedValue<T>(t, now - last, unit));
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Set before downstream.onSubscribe, so an item emitted during that call already
                // measures from the subscription time.
                lastTime = scheduler.now(unit);
                downstream.onSubscribe(this);
            }
        }
    }
}
