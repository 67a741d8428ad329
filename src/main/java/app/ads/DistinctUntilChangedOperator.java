/*
 * Filters a stream so a value passes only when its key differs from the key of the value just
 * before it. The operator stores the key function and comparer and, on each subscription, wraps
 * the observer in a DistinctObserver that keeps the previous key between calls. Filtering runs in
 * onNext for normal delivery and in poll when a fusion mode was agreed through requestFusion, and
 * both paths update the same lastKey state.
 */
package app.ads;

/**
 * Drops each source value whose key the comparer finds equal to the key of
 * the value before it.
 *
 * @param <T> the source value type
 * @param <K> the key value type used for comparing source values
 */
public final class DistinctUntilChangedOperator<T, K> extends UpstreamObservable<T, T> {

    public final Function<? super T, K> keyExtractor;

    public final ThrowingBiPredicate<? super K, ? super K> keyComparer;

    public DistinctUntilChangedOperator(ObservableSource<T> source, Function<? super T, K> keyExtractor, ThrowingBiPredicate<? super K, ? super K> keyComparer) {
        super(source);
        this.keyExtractor = keyExtractor;
        this.keyComparer = keyComparer;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new DistinctObserver<>(observer, keyExtractor, keyComparer));
    }

    public static final class DistinctObserver<T, K> extends BasicFuseableObserver<T, T> {

        public final Function<? super T, K> keyExtractor;

        public final ThrowingBiPredicate<? super K, ? super K> keyComparer;

        /**
         * Key of the latest source value, kept even when that value was dropped; hasLastKey
         * separates a null key from no value seen yet.
         */
        public K lastKey;

        public boolean hasLastKey;

        public DistinctObserver(Observer<? super T> downstream, Function<? super T, K> keyExtractor,
                                ThrowingBiPredicate<? super K, ? super K> keyComparer) {
            super(downstream);
            this.keyExtractor = keyExtractor;
            this.keyComparer = keyComparer;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // With a fusion mode active, values are filtered in poll instead, so this path
            // forwards them without touching lastKey.
            if (sourceMode != 0) {
                downstream.onNext(t);
                return;
            }

            K key;

            try {
                key = keyExtractor.apply(t);

                if (hasLastKey) {

                    boolean equal = keyComparer.test(lastKey, key);

                    // Updating the key even on a match compares each value with its direct
                    // predecessor: with a comparer that treats keys within 1 as equal, keys 1, 2,
                    // 3 emit only the first value.
                    lastKey = key;

                    if (equal) {
                        return;
                    }
                } else {
                    hasLastKey = true;
                    lastKey = key;
                }
            } catch (Throwable ex) {
                // A throw from the key function or the comparer ends the stream through fail, and
                // the value is not emitted.
                fail(ex);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            // Loops past matching values so each call returns the next distinct value, or null
            // once the queue is empty; exceptions from the key function or comparer propagate to
            // the caller.
            for (;;) {
                T v = queue.poll();

                if (v == null) {
                    return null;
                }
                K key = keyExtractor.apply(v);

                if (!hasLastKey) {
                    hasLastKey = true;
                    lastKey = key;
                    return v;
                }

                if (!keyComparer.test(lastKey, key)) {

                    lastKey = key;

                    return v;
                }

                lastKey = key;
            }
        }
    }
}
