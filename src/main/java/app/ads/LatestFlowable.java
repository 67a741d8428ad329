/*
 * Subscribes to the source with an unbounded request and passes on only the most recent value not
 * yet delivered; values that arrive while the downstream has no outstanding request overwrite the
 * held one. Every signal and request funnels into drain, which the subscriber serializes with its
 * own AtomicInteger counter so only one thread emits at a time. An error is delivered as soon as
 * drain sees it and drops any held value, while completion waits until the held value has been
 * emitted.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestFlowable<T> extends AbstractUpstreamOperator<T,T> {

    public LatestFlowable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        upstream.subscribe(new LatestSubscriber<T>(observer));
    }

    /**
     * The inherited integer counts pending drain calls; zero means no drain is running.
     */
    public static final class LatestSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        public static final long serialVersionUID = 163080509307634843L;

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public final AtomicLong requested = new AtomicLong();

        public final AtomicReference<T> current = new AtomicReference<T>();

        public volatile boolean done;

        public Throwable error;

        public volatile boolean cancelled;

        public LatestSubscriber(Subscriber<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                // The upstream is asked for everything at once, since surplus values are simply
                // replaced in current.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void cancel() {
            if (cancelled) return;
            cancelled = true;
            upstream.cancel();
            // Cancelling keeps the counter above zero so no later drain runs; if a drain is
            // already running, it clears the value itself through checkTerminated.
            if (getAndIncrement() == 0) {
                current.lazySet(null);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Adds to the outstanding demand and tries to emit a held value at once.
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // error is written before the volatile done, so a drain that reads done as true also
            // sees the error.
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onNext(final T value) {
            // Overwrites any value still held; for example, A then B arriving with no request
            // leaves only B.
            current.lazySet(value);
            drain();
        }

        /**
         * 消费指令
         */
        public void drain() {
            // Only the caller that moves the counter from zero runs the loop; later callers just
            // raise the counter so the loop makes another pass.
            if (getAndIncrement() != 0) return;
            final Subscriber<? super T> a = this.downstream;
            final AtomicLong r = this.requested;
            final AtomicReference<T> q = this.current;
            int missed = 1;
            for (; ; ) {
                long emidded = 0;
                while (emidded != r.get()) {
                    // done is read before the value is taken, so a completion seen here cannot
                    // skip a value that was set before it.
                    final boolean d = done;
                    final T v = q.getAndSet(null);
                    final boolean empty = v == null;
                    if (checkTerminated(d, empty, a, q)) return;
                    if (empty) break;
                    a.onNext(v);
                    emidded++;
                }
                // With demand used up, termination is still checked so an error, or a completion
                // with nothing held, is not held back by a lack of requests.
                if (emidded == r.get()) {
                    if (checkTerminated(done, q.get() == null, a, q)) return;
                }
                if (emidded != 0) {
                    // Subtracts what was emitted; for example, a request of 2 with one held value
                    // emits 1 and leaves 1 outstanding.
                    BackpressureHelper.produced(r, emidded);
                }
                // Subtracts the passes already handled; a nonzero result means more signals
                // arrived, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        public boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a, AtomicReference<T> q) {
            if (cancelled) {
                q.lazySet(null);
                return true;
            }
            // With an error the held value is discarded; without one, completion waits until
            // nothing is held.
            if (d) {
                Throwable e = error;
                if (e != null) {
                    q.lazySet(null);
                    a.onError(e);
                    return true;
                } else if (empty) {
                    a.onComplete();
                    return true;
                }
            }
            return false;
        }
    }
}
