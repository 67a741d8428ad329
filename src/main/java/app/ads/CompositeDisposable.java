package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * All changes to the set happen under the instance lock. Once disposed is set to true, it is never
 * cleared.
 */
public final class CompositeDisposable implements Disposable, DisposableHolder {

    /** The added disposables; null until the first one is added. */
    public SimpleHashSet<Disposable> disposables;
    /** Indicates if the container was disposed. */
    public volatile boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Adds a new Disposable if the CompositeDisposable is not disposed yet.
     * <p>If the CompositeDisposable has been disposed, the {@code disposable} is immediately disposed.
     * @param disposable the disposable to add, not-null
     * @return true if the disposable was added successfully, false if the
     *         CompositeDisposable has been disposed
     */
    @Override
    public boolean add(Disposable disposable) {
        CheckUtils.requireNonNull(disposable, "disposable is null");

        // The unlocked volatile read skips the lock once disposed. It is checked again inside the
        // lock because dispose may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    SimpleHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new SimpleHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();
        return false;
    }

    /**
     * Removes the given Disposable from the container without disposing it.
     * @param disposable the disposable to remove, not-null
     * @return true if the disposable was removed successfully, false if it was not
     *         found or the CompositeDisposable has been disposed
     */
    @Override
    public boolean delete(Disposable disposable) {
        CheckUtils.requireNonNull(disposable, "disposables is null");

        // Same unlocked check, then a recheck under the lock, as in add.
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }
            SimpleHashSet<Disposable> set = disposables;
            if (set != null && set.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        SimpleHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the set detached in one locked step. A later add therefore sees
            // disposed and disposes its argument instead of joining the detached set.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        // Runs outside the lock, so children's dispose work never holds it.
        disposeAll(set);
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes the argument only if it was actually held and removed. Otherwise nothing is
        // disposed.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Disposes all disposables inside the given set and rethrows the collected errors.
     * @param set the set of disposables
     */
    public void disposeAll(SimpleHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Iterates a snapshot array. The instanceof check also skips null slots.
        Object[] array = set.keys();
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // throwIfFatal decides which errors propagate at once. Others are collected so
                    // the remaining children are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // Errors are thrown only after every child has been tried. One error is rethrown
            // wrapped; several are bundled together.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new MultipleErrorsException(errors);
        }
    }

    /**
     * @return the number of held disposables, 0 once disposed
     */
    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            SimpleHashSet<Disposable> set = disposables;
            return set != null ? set.size() : 0;
        }
    }
}
