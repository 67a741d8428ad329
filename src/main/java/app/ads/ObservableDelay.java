/*
 * Shifts each signal of a source by a fixed time, using one worker from the given scheduler.
 * DelayObserver turns every item and the completion into a task scheduled delay units later. An
 * error gets the same delay only when delayError is set and is otherwise scheduled at once. The
 * worker is disposed after a terminal task runs or when the subscriber disposes.
 */
package app.ads;

import java.util.concurrent.TimeUnit;

/**
 * Signals the events emitted from the main {@link ObservableSource} after a specified delay happened.
 *
 * @param <T> the value type
 */
public final class ObservableDelay<T> extends UpstreamObservable<T, T> {

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final boolean delayError;

    public ObservableDelay(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler,
                           boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // With delayError false, the error task has zero delay and can overtake items still
        // waiting, so downstream calls go through a SerializedObserver. With delayError true, the
        // observer is used as given.
        Observer observer = delayError ? t : new SerializedObserver<>(t);

        // One worker per subscriber runs all of that subscriber's tasks and is owned by its
        // DelayObserver.
        Scheduler.Worker w = scheduler.createWorker();

        source.subscribe(new DelayObserver<T>(observer, delay, unit, w, delayError));
    }

    public static final class DelayObserver<T>
            implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final long delay;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final boolean delayError;

        public Disposable upstream;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker,
                      boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T t) {
            worker.schedule(new NextTask(t), delay, unit);
        }

        @Override
        public void onError(final Throwable t) {
            // Example with a delay of 2 s: an item at 0 s arrives at 2 s. An error at 1 s arrives
            // at 1 s, or at 3 s when delayError is true.
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        /**
         * Disposes both the source subscription and the worker that holds the scheduled tasks.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        public final class CompleteTask implements Runnable {
            @Override
            public void run() {
                // The finally releases the worker even if the downstream throws, since no task is
                // needed after a terminal signal.
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class ErrorTask implements Runnable {
            public final Throwable throwable;

            public ErrorTask(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(throwable);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class NextTask implements Runnable {
            public final T value;

            public NextTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onNext(value);
            }
        }
    }
}
