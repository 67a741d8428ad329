/*
 * Mutable time limits for IO: a per-call timeout stored in nanoseconds and an optional deadline
 * stored as a System.nanoTime() point. The setters return this so calls can chain. throwIfReached
 * enforces only interruption and the deadline, not timeoutNanos.
 */
package app.ads;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Time limit for an IO operation: a timeout per call and an optional absolute deadline (in
 * System.nanoTime() units). throwIfReached() fails once the deadline has passed.
 */
public class Timeout {
    public boolean hasDeadline;
    public long deadlineNanos;
    public long timeoutNanos;

    public Timeout timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
        if (unit == null) throw new IllegalArgumentException("unit == null");
        // A timeout of 0 is allowed and reads the same as after clearTimeout().
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanos() {
        if (!hasDeadline) throw new IllegalStateException("No deadline");
        return deadlineNanos;
    }

    /** Sets the deadline duration nanoseconds from now. */
    public Timeout deadline(long duration) {
        if (duration <= 0) throw new IllegalArgumentException("duration <= 0: " + duration);
        this.hasDeadline = true;
        // The argument must already be in nanoseconds: deadline(TimeUnit.SECONDS.toNanos(5)) puts
        // the deadline five seconds of nanoTime ahead.
        this.deadlineNanos = System.nanoTime() + duration;
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0;
        return this;
    }

    public Timeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public void throwIfReached() throws IOException {
        // Thread.interrupted() clears the flag, so it is set again before throwing; callers can
        // then still see the interruption.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        // Comparing the difference with 0, instead of comparing the two values directly, stays
        // correct if nanoTime wraps around.
        if (hasDeadline && deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
