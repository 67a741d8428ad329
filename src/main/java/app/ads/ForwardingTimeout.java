/*
 * Timeout that forwards every query and setter to a replaceable inner Timeout. The target can be
 * swapped with setDelegate while callers keep holding this wrapper.
 */
package app.ads;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * {@link Timeout} 的包装类，把所有调用委托给另一个 Timeout
 *
 */
public class ForwardingTimeout extends Timeout {
    /** 被委托的Timeout实例 */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /** 设置Timeout实例 */
    public final ForwardingTimeout setDelegate(Timeout delegate) {
        // Null is rejected here as in the constructor, so delegate is never null and the
        // forwarding methods need no checks. Returning this allows chained calls.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
        return this;
    }

    /** 是否设置了截止时间 */
    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long deadlineNanos() {
        return delegate.deadlineNanos();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }

    public final Timeout getDelegate() {
        return delegate;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        // Returns the delegate's own result rather than this wrapper, so chained calls go on
        // against the inner Timeout.
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Timeout deadline(long duration) {
        return delegate.deadline(duration);
    }
}
