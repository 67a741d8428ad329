/*
 * A process-wide stack of spare 8192-byte segments, linked through their next fields, with every
 * change made under the class lock.
 */
package app.ads;

/**
 * Keeps unused segments for reuse, up to 64 KiB in total, so that buffers do not allocate a new
 * 8192-byte array for each segment.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;

    public static Segment next;

    public static long byteCount;

    private SegmentPool() {
    }

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                // Unlinking the taken segment means callers always get a segment with no
                // neighbours.
                result.next = null;
                byteCount -= 8192;
                return result;
            }
        }
        // An empty pool means a new segment, allocated outside the lock.
        return new Segment();
    }

    public static void recycle(Segment segment) {
        // Only unlinked segments may enter, or the pool's chain would join another buffer's chain.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        // A shared array may still be read through another segment.
        if (segment.shared) return;
        synchronized (SegmentPool.class) {
            // Eight segments fill the 65536-byte limit, so a ninth is dropped and left to the
            // garbage collector.
            if (byteCount + 8192 > MAX_SIZE) return;
            byteCount += 8192;
            segment.next = next;
            // The reset makes a reused segment start empty.
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }
}
