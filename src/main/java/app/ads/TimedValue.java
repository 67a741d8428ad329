/*
 * Immutable holder that pairs a value with a time and the TimeUnit that time is measured in;
 * nothing here converts or checks them.
 */
package app.ads;

import java.util.concurrent.TimeUnit;

/**
 * A value with a time in the given unit.
 */
public final class TimedValue<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = unit;
    }
}
