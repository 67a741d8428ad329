/*
 * Checks the disposable containers: a composite, a fixed array of slots and a single atomic
 * holder, plus a run-once disposable built from a runnable. Each uses Flag to count dispose calls,
 * which shows both whether an item was disposed and that it was disposed at most once.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class DisposablesTest {

    /** Counts its dispose calls. */
    static final class Flag implements Disposable {
        int disposed;

        @Override
        public void dispose() {
            disposed++;
        }
    }

    @Test
    public void compositeDisposesWhatItHoldsAndAnythingAddedLater() {
        CompositeDisposable composite = new CompositeDisposable();
        Flag a = new Flag();
        Flag b = new Flag();
        Flag kept = new Flag();
        assertTrue(composite.add(a));
        assertTrue(composite.add(b));
        assertTrue(composite.add(kept));
        // remove disposes what it takes out, while delete takes it out without disposing, so a
        // ends at one call and kept at none.
        assertTrue(composite.remove(a));
        assertTrue(composite.delete(kept));
        assertEquals(1, a.disposed);
        assertEquals(1, composite.size());
        // The second dispose must do nothing: b still shows a single call.
        composite.dispose();
        composite.dispose();
        assertEquals(1, b.disposed);
        assertEquals(0, kept.disposed);
        Flag late = new Flag();
        // Adding to a disposed composite fails and disposes the newcomer at once, so it is not
        // left live and unowned.
        assertFalse(composite.add(late));
        assertEquals(1, late.disposed);
        assertEquals(0, composite.size());
    }

    @Test
    public void compositeDisposesEveryChildBeforeThrowingTheirErrors() {
        CompositeDisposable composite = new CompositeDisposable();
        Flag ok = new Flag();
        composite.add(() -> {
            throw new IllegalStateException("one");
        });
        composite.add(() -> {
            throw new IllegalArgumentException("two");
        });
        composite.add(ok);
        // Both throwing children still let the third be disposed; their two errors come back
        // together in one exception.
        try {
            composite.dispose();
            fail();
        } catch (MultipleErrorsException e) {
            assertEquals(2, e.errors.size());
        }
        assertEquals(1, ok.disposed);
    }

    @Test
    public void disposableArrayReplacesSlotsUntilDisposed() {
        DisposableArray array = new DisposableArray(2);
        Flag first = new Flag();
        Flag second = new Flag();
        assertTrue(array.replaceAt(0, first));
        // Putting a second item into slot 0 disposes the first occupant.
        assertTrue(array.replaceAt(0, second));
        assertEquals(1, first.disposed);
        array.dispose();
        array.dispose();
        assertEquals(1, second.disposed);
        Flag late = new Flag();
        assertFalse(array.replaceAt(1, late));
        assertEquals(1, late.disposed);
    }

    @Test
    public void atomicDisposableUpdateDisposesTheOldOneAndReplaceDoesNot() {
        Flag first = new Flag();
        AtomicDisposable holder = new AtomicDisposable(first);
        Flag second = new Flag();
        // replace swaps without disposing the old value, while update disposes it, as first stays
        // at zero and second reaches one.
        assertTrue(holder.replace(second));
        assertEquals(0, first.disposed);
        assertTrue(holder.update(new Flag()));
        assertEquals(1, second.disposed);
        holder.dispose();
        assertTrue(holder.isDisposed());
        Flag late = new Flag();
        // After dispose the holder refuses updates and disposes whatever it was given.
        assertFalse(holder.update(late));
        assertEquals(1, late.disposed);
    }

    @Test
    public void fromRunnableRunsOnlyOnTheFirstDispose() {
        AtomicInteger runs = new AtomicInteger();
        Disposable d = CompletableFactory.fromRunnable(runs::incrementAndGet);
        d.dispose();
        d.dispose();
        assertEquals(1, runs.get());
    }
}
