/*
 * Passes an upstream Flowable's items through unchanged while enforcing the downstream's demand.
 * It asks upstream for unbounded items and counts downstream requests in its own AtomicLong value.
 * Items are forwarded only while that count is non-zero. An item that arrives with no outstanding
 * request cancels upstream and ends the stream with an ApiException, with no buffering. The done
 * flag makes the first terminal event final.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicLong;

public final class PassThroughFlowable<T> extends AbstractUpstreamOperator<T, T> {
    public PassThroughFlowable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.upstream.subscribe(new SubscriberImpl(s));
    }

    public static final class SubscriberImpl<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = -3176480756392482682L;
        public final Subscriber<? super T> downstream;
        public boolean done;
        public Subscription upstream;

        public SubscriberImpl(Subscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override // app.ads.FlowableSubscriber
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // The unbounded request comes after downstream.onSubscribe, so downstream can
                // register its demand before any item arrives.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override // app.ads.Subscriber
        public void onNext(T t) {
            if (!this.done) {
                // Example: downstream requests 2, items one and two pass and the count drops to 0,
                // so a third item cancels upstream and errors.
                if (get() != 0) {
                    this.downstream.onNext(t);
                    BackpressureHelper.produced(this, 1L);
                    return;
                }
                this.upstream.cancel();
                onError(new ApiException("could not emit value due to lack of requests"));
            }
        }

        @Override // app.ads.Subscriber
        public void onError(Throwable t) {
            // After a terminal event, further errors go to RxJavaPlugins.onError, never downstream.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override // app.ads.Subscriber
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override // app.ads.Subscription
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }
        }

        @Override // app.ads.Subscription
        public void cancel() {
            this.upstream.cancel();
        }
    }
}
