/*
 * Wraps a stream so that, after mark(n), at most n more bytes can be read or skipped until reset.
 * remaining holds the bytes still allowed, and Integer.MIN_VALUE means no limit. Each read and
 * skip first asks clampToRemaining for a capped size, then subtracts what was actually taken
 * through consume.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the limit is used up, otherwise the request capped to the limit: with 5
     * remaining, a request for 8 becomes 5.
     */
    public final long clampToRemaining(long requested) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || requested <= ((long) limit)) ? requested : (long) limit;
    }

    public final void consume(long count) {
        int limit = this.remaining;
        // A count of -1 is the end-of-stream result of a bulk read, so it leaves the limit
        // unchanged.
        if (limit != Integer.MIN_VALUE && count != -1) {
            this.remaining = (int) (((long) limit) - count);
        }
    }

    @Override
    public int available() throws IOException {
        int limit = this.remaining;
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // The readLimit passed to mark becomes the new byte budget.
        this.remaining = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After reset the stream is unlimited again until the next mark.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long count) throws IOException {
        long clampToRemaining = clampToRemaining(count);
        if (clampToRemaining == -1) {
            return 0;
        }
        long skip = super.skip(clampToRemaining);
        consume(skip);
        return skip;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int clampToRemaining = (int) clampToRemaining((long) length);
        if (clampToRemaining == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, clampToRemaining);
        consume((long) read);
        return read;
    }
}
