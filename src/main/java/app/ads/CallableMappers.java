/*
 * Three helpers share one shortcut for a source that is a Callable. Each calls it synchronously,
 * maps a non-null result through mapper to an inner source, and subscribes the given observer to
 * that source. A null result completes the observer without calling the mapper, and a non-fatal
 * exception from call() or the mapper goes to the observer as an error. A true return means the
 * source was handled here. A false return means it was not a Callable and nothing was subscribed,
 * so the caller must subscribe the source itself.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class CallableMappers {

    @SuppressWarnings("unchecked")
    public static <T, R> boolean trySingle(Object source, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> s) {
        if (source instanceof Callable) {
            Callable<T> callable = (Callable<T>)source;

            SingleSource<? extends R> p;

            try {
                T v = callable.call();

                // A null value skips the mapper, and p stays null so the observer is completed
                // below.
                if (v != null) {
                    p = (SingleSource<? extends R>)mapper.apply(v);
                    CheckUtils.requireNonNull(p, "The mapper returned a null SingleSource");
                } else {
                    p = null;
                }

            } catch (Throwable ex) {
                // Fatal errors are rethrown by throwIfFatal. Any other failure reaches the
                // observer as an error and still counts as handled, so true is returned.
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, s);
                return true;
            }

            if (p == null) {
                EmptyDisposable.complete(s);
            } else {
                // The single source's result reaches s through a MaybeToSingle adapter.
                p.subscribe(MaybeToSingle.create(s));
            }

            return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T, R> boolean tryMaybe(Object source, Function<? super T, ? extends Maybe<? extends R>> mapper, Observer<? super R> s) {
        if (source instanceof Callable) {
            Callable<T> callable = (Callable<T>)source;

            Maybe<? extends R> ms;

            try {
                T t = callable.call();

                if (t != null) {
                    ms = (Maybe<? extends R>)mapper.apply(t);
                    CheckUtils.requireNonNull(ms, "The mapper returned a null MaybeSource");
                } else {
                    ms = null;
                }

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, s);
                return true;
            }

            if (ms == null) {
                EmptyDisposable.complete(s);
            } else {
                // The same MaybeToSingle adapter wraps s for the Maybe result.
                ms.subscribe(MaybeToSingle.create(s));
            }

            return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> boolean tryCompletable(Object source, Function<? super T, ? extends CompletableSource> mapper, CompletableObserver cs) {
        if (source instanceof Callable) {
            Callable<T> callable = (Callable<T>)source;

            CompletableSource c;

            try {
                T v = callable.call();

                if (v != null) {
                    c = (CompletableSource)mapper.apply(v);
                    CheckUtils.requireNonNull(c, "The mapper returned a null CompletableSource");
                } else {
                    c = null;
                }

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, cs);
                return true;
            }

            if (c == null) {
                EmptyDisposable.complete(cs);
            } else {
                // The completable observer is subscribed directly, with no adapter.
                c.subscribe(cs);
            }

            return true;
        }

        return false;
    }
}
