/*
 * Unit tests for the reactive operators, run on the plain JVM. RxTestSupport provides the helpers:
 * just and Src are finite sources that record disposal and subscription counts, and a Src built
 * with an exception emits its items and then fails. Rec records each signal as "next:", "error:"
 * or "complete" text, plus the raw values and the disposable it received. VirtualScheduler moves
 * time only when advance is called, so delay and interval results are exact.
 */
package app.ads;

import static app.ads.RxTestSupport.just;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.RxTestSupport.Rec;
import app.ads.RxTestSupport.Src;
import app.ads.RxTestSupport.VirtualScheduler;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ObservableOperatorsTest {

    /**
     * Works only for sources that emit while subscribe runs, because the events are read right
     * after subscribe returns.
     */
    private static <T> List<String> run(ObservableSource<T> source) {
        Rec<T> rec = new Rec<>();
        source.subscribe(rec);
        return rec.events;
    }

    @Test
    public void countEmitsTheNumberOfItemsOnlyOnCompletion() {
        // Three items give one "next:3", followed by completion.
        assertEquals(Arrays.asList("next:3", "complete"), run(new CountOperator<>(just("a", "b", "c"))));
        // An upstream error replaces the count; no partial count is emitted.
        assertEquals(Arrays.asList("error:boom"), run(new CountOperator<>(new Src<>(new Exception("boom"), 1, 2))));
    }

    @Test
    public void allAnswersFalseAtTheFirstFailingItemAndStopsTheSource() {
        Src<Integer> src = just(1, 5, 2);
        AtomicInteger tested = new AtomicInteger();
        // The counter shows the predicate ran only for 1 and 5. The first failure ends the check
        // with false, and 2 is never tested.
        List<String> events = run(new ObservableAll<Integer>(src, v -> tested.incrementAndGet() > 0 && v < 3));
        assertEquals(Arrays.asList("next:false", "complete"), events);
        assertEquals(2, tested.get());
        assertTrue(src.disposed);
        // An empty source gives true, because no item failed.
        assertEquals(Arrays.asList("next:true", "complete"), run(new ObservableAll<Integer>(just(), v -> false)));
    }

    @Test
    public void allPredicateFailureReachesOnErrorOnce() {
        Src<Integer> src = new Src<>(new Exception("late"), 1, 2);
        // The predicate throws on the first item. Its error arrives once, the source's own later
        // "late" error is never passed on, and the source is disposed.
        List<String> events = run(new ObservableAll<Integer>(src, v -> {
            throw new Exception("bad " + v);
        }));
        assertEquals(Arrays.asList("error:bad 1"), events);
        assertTrue(src.disposed);
    }

    @Test
    public void distinctUntilChangedComparesEachKeyWithThePreviousOne() {
        // Only runs of the same value are dropped; 1 shows up again because the item before it was
        // 2.
        assertEquals(Arrays.asList("next:1", "next:2", "next:1", "complete"),
                run(new DistinctUntilChangedOperator<Integer, Integer>(just(1, 1, 2, 2, 1), v -> v, CheckUtils.identityComparator())));
        // 2 is close to 1 and 3 is close to 2: both are dropped although 3 is far from the emitted 1
        assertEquals(Arrays.asList("next:1", "complete"),
                run(new DistinctUntilChangedOperator<Integer, Integer>(just(1, 2, 3), v -> v, (a, b) -> Math.abs(a - b) <= 1)));
    }

    @Test
    public void distinctKeyFailureDisposesTheSourceAndEndsWithTheError() {
        Src<String> src = just("a", "b");
        // A failing key selector turns into the stream's only event and disposes the source.
        List<String> events = run(new DistinctUntilChangedOperator<String, String>(src, v -> {
            throw new IllegalStateException("no key");
        }, CheckUtils.identityComparator()));
        assertEquals(Arrays.asList("error:no key"), events);
        assertTrue(src.disposed);
    }

    @Test
    public void delayShiftsEveryItemAndDisposeDropsPendingOnes() {
        VirtualScheduler scheduler = new VirtualScheduler();
        Rec<Integer> rec = new Rec<>();
        // With delayError false and a 100 ms delay, nothing arrives at 99 ms, and both items plus
        // completion arrive at 100 ms.
        new ObservableDelay<>(just(1, 2), 100, TimeUnit.MILLISECONDS, scheduler, false).subscribe(rec);
        scheduler.advance(99);
        assertTrue(rec.events.isEmpty());
        scheduler.advance(1);
        assertEquals(Arrays.asList("next:1", "next:2", "complete"), rec.events);

        Rec<Integer> disposed = new Rec<>();
        // Disposing before the delay runs out drops the pending item, even after 200 ms.
        new ObservableDelay<>(just(1), 100, TimeUnit.MILLISECONDS, scheduler, true).subscribe(disposed);
        disposed.disposable.dispose();
        scheduler.advance(200);
        assertTrue(disposed.events.isEmpty());
    }

    @Test
    public void delayErrorDecidesWhetherTheErrorWaitsForTheItems() {
        VirtualScheduler scheduler = new VirtualScheduler();
        Rec<Integer> eager = new Rec<>();
        // With delayError false the error goes out at once and the pending item 1 is never
        // delivered. With true, the error waits behind the item.
        new ObservableDelay<>(new Src<>(new Exception("e"), 1), 100, TimeUnit.MILLISECONDS, scheduler, false).subscribe(eager);
        Rec<Integer> delayed = new Rec<>();
        new ObservableDelay<>(new Src<>(new Exception("e"), 1), 100, TimeUnit.MILLISECONDS, scheduler, true).subscribe(delayed);
        // Advancing by zero runs only the tasks due now, which is where the eager error is sent.
        scheduler.advance(0);
        assertEquals(Arrays.asList("error:e"), eager.events);
        assertTrue(delayed.events.isEmpty());
        scheduler.advance(100);
        assertEquals(Arrays.asList("error:e"), eager.events);
        assertEquals(Arrays.asList("next:1", "error:e"), delayed.events);
    }

    @Test
    public void repeatUntilResubscribesUntilTheStopCheckIsReady() throws Exception {
        Src<String> src = just("x");
        AtomicInteger checks = new AtomicInteger();
        // The stop check runs after each completion and is true on the third call, so the source
        // is subscribed three times.
        List<String> events = run(new RepeatUntilObservable<>(src, () -> checks.incrementAndGet() == 3));
        assertEquals(Arrays.asList("next:x", "next:x", "next:x", "complete"), events);
        assertEquals(3, src.subscriptions);

        // A stop check that throws after the first round ends the stream with its error, after the
        // item already sent.
        List<String> failed = run(new RepeatUntilObservable<>(just("y"), () -> {
            throw new Exception("check failed");
        }));
        assertEquals(Arrays.asList("next:y", "error:check failed"), failed);
    }

    @Test
    public void timeIntervalGivesTheTimeSinceThePreviousItem() {
        VirtualScheduler scheduler = new VirtualScheduler();
        Observer<?>[] upstream = new Observer<?>[1];
        // Keeps the observer so the test can push items at times it picks.
        ObservableSource<String> manual = o -> {
            upstream[0] = o;
            o.onSubscribe(() -> { });
        };
        Rec<TimedValue<String>> rec = new Rec<>();
        // Subscription happens at time 5, "a" at 15 and "b" at 30. The first interval is therefore
        // 15 − 5 = 10, counted from subscription, and the second is 30 − 15 = 15.
        scheduler.advance(5);
        new TimeIntervalOperator<>(manual, TimeUnit.MILLISECONDS, scheduler).subscribe(rec);
        @SuppressWarnings("unchecked")
        Observer<String> source = (Observer<String>) upstream[0];
        scheduler.advance(10);
        source.onNext("a");
        scheduler.advance(15);
        source.onNext("b");
        TimedValue<?> first = (TimedValue<?>) rec.values.get(0);
        TimedValue<?> second = (TimedValue<?>) rec.values.get(1);
        assertEquals("a", first.value);
        assertEquals(10, first.time);
        assertEquals(15, second.time);
    }

    @Test
    public void resultObservableTurnsTheErrorIntoAnItem() {
        Rec<ResultResponse<Integer>> rec = new Rec<>();
        Exception boom = new Exception("boom");
        // Three events are expected: a wrapper holding 7, a wrapper holding the error, then
        // completion.
        new ResultObservable<>(new Src<>(boom, 7)).subscribe(rec);
        assertEquals(3, rec.events.size());
        assertEquals("complete", rec.events.get(2));
        assertEquals(Integer.valueOf(7), ((ResultResponse<?>) rec.values.get(0)).value);
        assertEquals(boom, ((ResultResponse<?>) rec.values.get(1)).error);

        Rec<ResultResponse<Integer>> done = new Rec<>();
        // Normal completion adds a final wrapper whose value and error are both null.
        new ResultObservable<>(just(1)).subscribe(done);
        ResultResponse<?> last = (ResultResponse<?>) done.values.get(1);
        assertNull(last.value);
        assertNull(last.error);
    }

    @Test
    public void doOnSubscribeRunsItsHooksAndAFailingHookEndsTheStream() {
        AtomicInteger subscribed = new AtomicInteger();
        AtomicInteger disposed = new AtomicInteger();
        boolean[] sourceDisposed = new boolean[1];
        ObservableSource<Integer> src = o -> o.onSubscribe(() -> sourceDisposed[0] = true);
        Rec<Integer> rec = new Rec<>();
        // The hook receives the disposable. The dispose action runs once even though dispose is
        // called twice, and the upstream is disposed too.
        new DoOnSubscribeObservable<>(src, d -> subscribed.incrementAndGet(), disposed::incrementAndGet).subscribe(rec);
        rec.disposable.dispose();
        rec.disposable.dispose();
        assertEquals(1, subscribed.get());
        assertEquals(1, disposed.get());
        assertTrue(sourceDisposed[0]);

        Src<Integer> other = just(1, 2);
        // A failing hook gives only the error, sends none of the source's items, and disposes the
        // source.
        List<String> events = run(new DoOnSubscribeObservable<>(other, d -> {
            throw new Exception("hook");
        }, () -> { }));
        assertEquals(Arrays.asList("error:hook"), events);
        assertTrue(other.disposed);
    }

    @Test
    public void emptyAndIgnoringSourcesOnlyComplete() {
        assertEquals(Arrays.asList("complete"), run(EmptySingle.INSTANCE));
        // EmptySingle only completes, and call returns null.
        assertNull(((EmptySingle) EmptySingle.INSTANCE).call());

        WrappedObservable<Integer> ignoring = new WrappedObservable<>(just(1, 2));
        Rec<Object> rec = new Rec<>();
        // Subscribed as a CompletableObserver it drops every item and passes on only completion or
        // an error, and fuseToObservable does the same.
        ignoring.subscribe((CompletableObserver) rec);
        assertEquals(Arrays.asList("complete"), rec.events);
        assertEquals(Arrays.asList("complete"), run(ignoring.fuseToObservable()));
        assertEquals(Arrays.asList("error:e"), run(new WrappedObservable<>(new Src<>(new Exception("e"), 1)).fuseToObservable()));
    }

    @Test
    public void fromPublisherRequestsEverythingAndDisposeCancels() {
        long[] requested = new long[1];
        boolean[] cancelled = new boolean[1];
        // The fake publisher emits "p" and completes inside request, so the whole exchange
        // finishes during subscribe.
        Publisher<String> publisher = s -> {
            s.onSubscribe(new Subscription() {
                @Override
                public void request(long n) {
                    requested[0] = n;
                    s.onNext("p");
                    s.onComplete();
                }

                @Override
                public void cancel() {
                    cancelled[0] = true;
                }
            });
        };
        Rec<String> rec = new Rec<>();
        new ObservableFromPublisher<>(publisher).subscribe(rec);
        // The adapter requests Long.MAX_VALUE, meaning no backpressure limit.
        assertEquals(Long.MAX_VALUE, requested[0]);
        assertEquals(Arrays.asList("next:p", "complete"), rec.events);
        // Disposing the observer's disposable is expected to cancel the publisher's subscription.
        rec.disposable.dispose();
        assertTrue(cancelled[0]);
    }

    @Test
    public void checkUtilsRejectsNonPositiveAmounts() {
        try {
            CheckUtils.requirePositiveInt(0, "n");
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            // The message names the argument and the rejected value.
            assertEquals("n > 0 required but it was 0", e.getMessage());
        }
        // The results are the signs -1, 0 and 1. The Integer.MIN_VALUE cases check that the
        // comparison holds at the extreme of the int range.
        assertArrayEquals(new int[] {-1, 0, 1},
                new int[] {CheckUtils.compareInts(Integer.MIN_VALUE, 1), CheckUtils.compareLongs(4, 4), CheckUtils.compareInts(1, Integer.MIN_VALUE)});
    }
}
