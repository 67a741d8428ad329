/*
 * Unit checks, without Robolectric, of the blocking bridges BlockingIterable, BlockingObserver and
 * BlockingResult and of RxSubscribeUtils. onThread makes a source emit on a new thread, so each
 * bridge has to wait across threads. The checks cover item order, errors coming out as the same
 * exception or, when checked, wrapped in a RuntimeException, and subscribeCallbacks calling back
 * on the caller's thread.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.ads.RxTestSupport.Src;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class BlockingTest {

    /** Emits the items of src on a thread of its own. */
    private static <T> ObservableSource<T> onThread(Src<T> src) {
        // Each subscription starts its own thread, so the observer is called from a thread other
        // than the test's.
        return o -> new Thread(() -> src.subscribe(o)).start();
    }

    @Test
    public void blockingIterableIteratesItemsEmittedOnAnotherThread() {
        List<Integer> seen = new ArrayList<>();
        for (Integer v : new BlockingIterable<>(onThread(RxTestSupport.just(1, 2, 3, 4, 5)), 2)) {
            seen.add(v);
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), seen);
    }

    @Test
    public void blockingIterableThrowsTheSourceError() {
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            // The source emits 1 and then fails; the loop sees the item before the error is thrown
            // out of the iteration.
            for (Integer v : new BlockingIterable<>(onThread(new Src<>(boom, 1)), 4)) {
                assertEquals(Integer.valueOf(1), v);
            }
            fail();
        } catch (IllegalStateException e) {
            assertSame(boom, e);
        }
    }

    @Test
    public void blockingObserverWaitsForTheValueOrRethrowsTheError() {
        BlockingObserver<String> ok = new BlockingObserver<>();
        new Thread(() -> {
            ok.onSubscribe(EmptyDisposable.INSTANCE);
            ok.onSuccess("v");
        }).start();
        // blockingGet waits until the other thread delivers the value.
        assertEquals("v", ok.blockingGet());

        BlockingObserver<String> failed = new BlockingObserver<>();
        Exception checked = new Exception("checked");
        // onError runs before blockingGet on the same thread, so the error is already stored when
        // it is read.
        failed.onError(checked);
        try {
            failed.blockingGet();
            fail();
        } catch (RuntimeException e) {
            // A checked exception cannot be rethrown as it is, so it comes back as the cause of a
            // RuntimeException.
            assertSame(checked, e.getCause());
        }
    }

    @Test
    public void blockingResultKeepsTheLastItemAndAnErrorClearsIt() {
        BlockingResult<Integer> last = new BlockingResult<>();
        // A same-thread source: all three items arrive before blockingGet, which returns the last.
        RxTestSupport.just(1, 2, 3).subscribe(last);
        assertEquals(Integer.valueOf(3), last.blockingGet());

        BlockingResult<Integer> failed = new BlockingResult<>();
        // Item 1 arrives before the error, yet blockingGet throws rather than return it.
        new Src<>(new IllegalStateException("e"), 1).subscribe(failed);
        try {
            failed.blockingGet();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("e", e.getMessage());
        }
    }

    @Test
    public void subscribeCallbacksRunsTheCallbacksOnTheCallingThread() {
        Thread caller = Thread.currentThread();
        List<String> seen = new ArrayList<>();
        RxSubscribeUtils.subscribeCallbacks(onThread(RxTestSupport.just("a", "b")),
                v -> seen.add(v + (Thread.currentThread() == caller)),
                e -> seen.add("error"),
                () -> seen.add("done" + (Thread.currentThread() == caller)));
        // Each record ends in true, so the callbacks were moved to the calling thread even though
        // emission ran on another.
        assertEquals(Arrays.asList("atrue", "btrue", "donetrue"), seen);
    }

    @Test
    public void subscribeAndWaitRethrowsTheError() {
        RxSubscribeUtils.subscribeAndWait(onThread(RxTestSupport.just(1)));
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            RxSubscribeUtils.subscribeAndWait(onThread(new Src<>(boom, 1)));
            fail();
        } catch (IllegalStateException e) {
            assertSame(boom, e);
        }
        Exception checked = new Exception("checked");
        try {
            // A checked error from a same-thread source is wrapped, never rethrown as the same
            // object.
            RxSubscribeUtils.subscribeAndWait(new Src<>(checked));
            fail();
        } catch (RuntimeException e) {
            assertNotSame(checked, e);
            assertSame(checked, e.getCause());
        }
    }
}
