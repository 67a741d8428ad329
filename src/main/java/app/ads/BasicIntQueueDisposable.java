/*
 * Subclasses keep their int state in the inherited AtomicInteger value itself, with no extra
 * field; offer always throws.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fuseable queue with an int state of its own; values never come in through offer.
 */
public abstract class BasicIntQueueDisposable<T> extends AtomicInteger implements TypedDisposable<T> {
    /**
     * Needed because AtomicInteger is Serializable.
     */
    public static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
