package app.ads;

import java.util.concurrent.TimeUnit;

/**
 * Wraps each upstream item with the time elapsed since the previous item, measured by the given
 * scheduler in the given unit.
 */
public final class TimeIntervalOperator<T> extends Observable<T, TimedValue<T>> {
    public final TaskScheduler scheduler;
    public final TimeUnit unit;

    public TimeIntervalOperator(StreamSource<T> source, TimeUnit unit, TaskScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(StreamObserver<? super TimedValue<T>> t) {
        upstream.subscribe(new TimeIntervalObserver<T>(t, unit, scheduler));
    }

    /**
     * Tracks the last emission time so that each item carries its interval since the one before.
     */
    public static final class TimeIntervalObserver<T> implements StreamObserver<T>, DisposableHandle {
        public final StreamObserver<? super TimedValue<T>> downstream;
        public final TimeUnit unit;
        public final TaskScheduler scheduler;

        public DisposableHandle upstream;

        /**
         * Set at subscription, so the first item's interval is measured from onSubscribe rather
         * than from zero.
         */
        public long lastTime;

        public TimeIntervalObserver(StreamObserver<? super TimedValue<T>> actual, TimeUnit unit, TaskScheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void dispose() {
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
            // The clock is read once per item, so the reported interval and the stored time always
            // agree.
            long now = scheduler.now(unit);
            long last = lastTime;
            lastTime = now;
            downstream.onNext(new TimedValue<T>(t, now - last, unit));
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            // Only the first valid subscription is accepted, and only then are the clock and
            // downstream set up.
            if (DisposableHandles.validate(this.upstream, d)) {
                this.upstream = d;
                // Starting the clock before forwarding onSubscribe means items emitted during the
                // downstream setup still have a defined baseline.
                lastTime = scheduler.now(unit);
                downstream.onSubscribe(this);
            }
        }
    }
}
