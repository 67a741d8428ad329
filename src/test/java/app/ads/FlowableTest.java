/*
 * Checks three Flowable operators against a hand-driven upstream: LatestFlowable,
 * PassThroughFlowable and FlowableFromObservable. Manual hands its subscriber to the test, which
 * then calls onNext, onError and onComplete directly, while Rec records what reaches downstream as
 * next, error and complete entries.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.RxTestSupport.Rec;
import java.util.Arrays;
import org.junit.Test;

public class FlowableTest {

    /** A Flowable whose signals the test sends by hand; it records demand and cancellation. */
    static final class Manual<T> extends Flowable<T> implements Subscription {
        Subscriber<? super T> subscriber;
        long requested;
        boolean cancelled;

        @Override
        public void subscribeActual(Subscriber<? super T> s) {
            subscriber = s;
            s.onSubscribe(this);
        }

        @Override
        public void request(long n) {
            // Holds the last amount asked for, not a running total.
            requested = n;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void latestKeepsOnlyTheNewestValueUntilRequested() {
        Manual<Integer> up = new Manual<>();
        Rec<Integer> rec = new Rec<>();
        new LatestFlowable<>(up).subscribe(rec);
        // LatestFlowable asks upstream for everything at once and does its own buffering.
        assertEquals(Long.MAX_VALUE, up.requested);
        up.subscriber.onNext(1);
        up.subscriber.onNext(2);
        up.subscriber.onNext(3);
        // With no downstream demand nothing is delivered; each new value overwrites the one held,
        // so only 3 survives.
        assertTrue(rec.events.isEmpty());
        // Requesting 5 releases the held 3, and the demand left over lets 4 pass straight through.
        rec.subscription.request(5);
        up.subscriber.onNext(4);
        up.subscriber.onComplete();
        assertEquals(Arrays.asList("next:3", "next:4", "complete"), rec.events);
    }

    @Test
    public void latestDeliversTheErrorAheadOfAPendingValueAndCancelReachesUpstream() {
        Manual<Integer> up = new Manual<>();
        Rec<Integer> rec = new Rec<>();
        new LatestFlowable<>(up).subscribe(rec);
        up.subscriber.onNext(1);
        up.subscriber.onError(new Exception("e"));
        // The error is delivered at once and the held 1 is dropped.
        assertEquals(Arrays.asList("error:e"), rec.events);

        Manual<Integer> other = new Manual<>();
        Rec<Integer> cancelled = new Rec<>();
        new LatestFlowable<>(other).subscribe(cancelled);
        cancelled.subscription.cancel();
        other.subscriber.onNext(1);
        // After cancel, neither a new value nor a new request delivers anything.
        cancelled.subscription.request(1);
        assertTrue(other.cancelled);
        assertTrue(cancelled.events.isEmpty());
    }

    @Test
    public void passThroughFailsWhenAnItemComesWithoutDemand() {
        Manual<String> up = new Manual<>();
        Rec<String> rec = new Rec<>();
        new PassThroughFlowable<>(up).subscribe(rec);
        rec.subscription.request(1);
        up.subscriber.onNext("a");
        up.subscriber.onNext("b");
        up.subscriber.onComplete();
        // The second value arrives with no demand left, which ends the stream with this error, and
        // the later onComplete is not passed on.
        assertEquals(Arrays.asList("next:a", "error:could not emit value due to lack of requests"), rec.events);
        rec.subscription.cancel();
        assertTrue(up.cancelled);
    }

    @Test
    public void fromObservablePushesWithoutRequestsAndCancelDisposes() {
        Rec<Integer> rec = new Rec<>();
        new FlowableFromObservable<>(RxTestSupport.just(1, 2)).subscribe(rec);
        // Values are pushed as they come, with no request made.
        assertEquals(Arrays.asList("next:1", "next:2", "complete"), rec.events);

        boolean[] disposed = new boolean[1];
        Rec<Integer> cancelled = new Rec<>();
        new FlowableFromObservable<Integer>(o -> o.onSubscribe(() -> disposed[0] = true)).subscribe(cancelled);
        cancelled.subscription.cancel();
        assertTrue(disposed[0]);
    }
}
