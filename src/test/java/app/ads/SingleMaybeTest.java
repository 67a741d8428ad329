/*
 * Checks small reactive operators against the recording observer Rec. The operators are a Maybe
 * taken from the last item of an observable, a Maybe turned into an item-and-complete stream,
 * helpers that map a callable's value to another source and subscribe it, and collect operators
 * that fold items into a container. Each run helper subscribes a Rec and returns its event
 * strings, such as next:5, success:3, complete or error:message, so every case is one list
 * comparison.
 */
package app.ads;

import static app.ads.RxTestSupport.just;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.RxTestSupport.Rec;
import app.ads.RxTestSupport.Src;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;

public class SingleMaybeTest {

    /** A Maybe that succeeds with value, or completes empty when value is null. */
    private static Maybe<Integer> maybe(Integer value) {
        // Sends onSubscribe before any other signal, as the observer contract requires.
        return new Maybe<Integer>() {
            @Override
            public void subscribeActual(MaybeObserver<? super Integer> observer) {
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                if (value != null) {
                    observer.onSuccess(value);
                } else {
                    observer.onComplete();
                }
            }
        };
    }

    /**
     * runMaybe, runSingle and run differ only in the source type they subscribe. The sources here
     * signal inside subscribe, so the list is complete when subscribe returns.
     */
    private static <T> List<String> runMaybe(Maybe<T> maybe) {
        Rec<T> rec = new Rec<>();
        maybe.subscribe(rec);
        return rec.events;
    }

    private static <T> List<String> runSingle(Single<T> single) {
        Rec<T> rec = new Rec<>();
        single.subscribe(rec);
        return rec.events;
    }

    private static <T> List<String> run(ObservableSource<T> source) {
        Rec<T> rec = new Rec<>();
        source.subscribe(rec);
        return rec.events;
    }

    @Test
    public void maybeSourceGivesTheLastItemOrNothing() {
        // Only the last of 1, 2, 3 becomes the success, and an empty source completes with no
        // value.
        assertEquals(Arrays.asList("success:3"), runMaybe(new MaybeSource<>(just(1, 2, 3))));
        assertEquals(Arrays.asList("complete"), runMaybe(new MaybeSource<>(just())));
        // The item 1 sent before the error is not delivered; only the error reaches the observer.
        assertEquals(Arrays.asList("error:e"), runMaybe(new MaybeSource<>(new Src<>(new Exception("e"), 1))));
    }

    @Test
    public void maybeToSingleTurnsSuccessIntoItemAndCompletion() {
        // Success 5 becomes next:5 followed by complete, and an empty Maybe gives complete alone.
        assertEquals(Arrays.asList("next:5", "complete"), run(new MaybeToSingle<>(maybe(5))));
        assertEquals(Arrays.asList("complete"), run(new MaybeToSingle<>(maybe(null))));
    }

    @Test
    public void maybeToSingleDisposedDownstreamGetsNoLateSignal() {
        // This upstream never signals by itself. It keeps its observer so the test can send a
        // success after the downstream has disposed.
        boolean[] upstreamDisposed = new boolean[1];
        MaybeObserver<?>[] held = new MaybeObserver<?>[1];
        Maybe<Integer> late = new Maybe<Integer>() {
            @Override
            public void subscribeActual(MaybeObserver<? super Integer> observer) {
                held[0] = observer;
                observer.onSubscribe(() -> upstreamDisposed[0] = true);
            }
        };
        Rec<Integer> rec = new Rec<>();
        new MaybeToSingle<>(late).subscribe(rec);
        // Disposing downstream must reach the upstream disposable, and the onSuccess sent
        // afterwards must record nothing.
        rec.disposable.dispose();
        @SuppressWarnings("unchecked")
        MaybeObserver<Integer> observer = (MaybeObserver<Integer>) held[0];
        observer.onSuccess(1);
        assertTrue(upstreamDisposed[0]);
        assertTrue(rec.events.isEmpty());
    }

    @Test
    public void callableMappersSubscribeTheMappedSourceOfACallable() {
        // The value 4 is read from the callable and passed to each mapper.
        Callable<Integer> callable = () -> 4;
        Rec<Integer> single = new Rec<>();
        // true means the callable was handled. The mapped Single yields 4 * 10 = 40, recorded as
        // next then complete.
        assertTrue(CallableMappers.trySingle(callable, v -> new Single<Integer>() {
            @Override
            public void subscribeActual(SingleObserver<? super Integer> o) {
                o.onSubscribe(EmptyDisposable.INSTANCE);
                o.onSuccess((Integer) v * 10);
            }
        }, single));
        assertEquals(Arrays.asList("next:40", "complete"), single.events);

        Rec<Integer> maybe = new Rec<>();
        assertTrue(CallableMappers.tryMaybe(callable, v -> maybe(null), maybe));
        assertEquals(Arrays.asList("complete"), maybe.events);

        Rec<Integer> empty = new Rec<>();
        // When the callable returns null, the result is complete alone and the mapped source's 1
        // never arrives.
        assertTrue(CallableMappers.tryMaybe((Callable<Integer>) () -> null, v -> maybe(1), empty));
        assertEquals(Arrays.asList("complete"), empty.events);

        assertFalse(CallableMappers.trySingle(just(1), v -> null, new Rec<>()));
    }

    @Test
    public void callableMappersReportAFailingMapperAsError() {
        Rec<Object> rec = new Rec<>();
        // A mapper that returns null still counts as handled: true is returned and the null is
        // reported as an error with this message.
        assertTrue(CallableMappers.tryCompletable((Callable<Integer>) () -> 1, v -> null, rec));
        assertEquals(Arrays.asList("error:The mapper returned a null CompletableSource"), rec.events);
    }

    @Test
    public void collectGathersTheItemsAndAFailingSupplierOrCollectorEndsWithTheError() {
        // Items 1, 2, 3 are gathered into one list and delivered as a single success.
        assertEquals(Arrays.asList("success:[1, 2, 3]"), runSingle(new CollectSingle<Integer, List<Integer>>(just(1, 2, 3), 4)));
        // fuseToObservable delivers the same collected list as next followed by complete.
        assertEquals(Arrays.asList("next:[1, 2]", "complete"),
                run(new CollectSingle<Integer, List<Integer>>(just(1, 2), 4).fuseToObservable()));
        // A supplier that returns null ends the operator with this fixed error message.
        assertEquals(Arrays.asList("error:The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources."),
                runSingle(new CollectSingle<Integer, List<Integer>>(just(1), () -> null)));
        // StringBuilder::append folds a, b, c into abc, and Rec records the builder's string form.
        assertEquals(Arrays.asList("success:abc"),
                runSingle(new SingleCollect<String, StringBuilder>(just("a", "b", "c"), StringBuilder::new, StringBuilder::append)));

        // The source would send its own error after two items, but the collector's failure on the
        // first item is reported instead and the source is disposed.
        Src<String> src = new Src<>(new Exception("late"), "a", "b");
        List<String> events = runSingle(new SingleCollect<String, StringBuilder>(src, StringBuilder::new, (sb, v) -> {
            throw new Exception("full");
        }));
        assertEquals(Arrays.asList("error:full"), events);
        assertTrue(src.disposed);
    }
}
