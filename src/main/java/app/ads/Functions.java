/*
 * Static shared instances and factories used where a consumer or a list supplier is needed.
 */
package app.ads;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Shared functional values.
 */
public final class Functions {

    public static final Consumer<Object> EMPTY_CONSUMER = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> Consumer<T> emptyConsumer() {
        // One shared consumer serves every element type, which works because accept never touches
        // its argument.
        return (Consumer<T>) EMPTY_CONSUMER;
    }

    /**
     * A supplier that makes a new ArrayList of the given initial capacity on each call.
     */
    @SuppressWarnings("unchecked")
    public static <U> Callable<U> createArrayList(final int capacity) {
        return new Callable<U>() {
            @Override
            public U call() {
                // A fresh list on every call, so callers never share a buffer; the cast to U holds
                // only when U is a list type.
                return (U) new ArrayList<Object>(capacity);
            }
        };
    }
}
