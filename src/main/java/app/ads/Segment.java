package app.ads;

/**
 * One 8192-byte buffer node in a circular doubly linked list. The readable bytes are data[pos,
 * limit).
 */
public final class Segment {

    public final byte[] data;

    public int pos;

    public int limit;

    /**
     * shared: another segment reads the same array, so bytes must not be moved within it. owner:
     * this segment may append at limit.
     */
    public boolean shared;

    public boolean owner;

    public Segment next;

    public Segment prev;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * 分裂成两个
     *
     * @param byteCount 分裂点
     * @return 返回前半段
     */
    public final Segment split(int byteCount) {
        // byteCount must be between 1 and the readable count.
        if (byteCount <= 0 || byteCount > (limit - pos)) {
            throw new IllegalArgumentException();
        }

        Segment prefix;

        // 当前半段不小于 1024 时 采用共享数据
        // Since we don't track references to segments directly, we have no way to register the new
        // segment. These segments must be marked as shared and have their pos/limit set longhand.
        if (byteCount >= 1024) {
            prefix = share();
        } else {
            // A small prefix is copied instead, so this segment is not marked shared.
            prefix = SegmentPool.take();
            System.arraycopy(data, pos, prefix.data, 0, byteCount);
        }

        // Example: pos 0, limit 3000, split(1500). The prefix covers [0,1500) and this segment
        // becomes [1500,3000).
        prefix.limit = prefix.pos + byteCount;
        // pos 指向第二个数据的头结点
        pos += byteCount;
        // 将前半段插入到当前段之前
        prev.push(prefix);
        return prefix;
    }

    /**
     * Unlinks this node and returns the next one, or null if it was the only node. The node is
     * left detached.
     */
    public final Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Inserts segment right after this one and returns it.
     */
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * 创建共享同一数据的新段
     */
    public final Segment share() {
        // Both segments now count as shared. The copy is not an owner, so it never writes into the
        // array.
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Example: sink pos 6000, limit 8000, writing 1000. 9000 > 8192, so the sink is first shifted
     * to [0,2000) and then filled to 3000.
     */
    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) throw new IllegalArgumentException();
        if (sink.limit + byteCount > 8192) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }

    /**
     * Merges this segment into prev when it fits. prev.pos counts as free space only if prev is
     * not shared, because using it means shifting the data. Example: prev pos 4000, limit 8000,
     * unshared, has 4192 free.
     */
    public final void compact() {
        if (prev == this) throw new IllegalStateException();
        if (!prev.owner) return; // Cannot compact: prev isn't writable.
        int byteCount = limit - pos;
        int availableByteCount = 8192 - prev.limit + (prev.shared ? 0 : prev.pos);
        if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space.
        writeTo(prev, byteCount);
        pop();
        SegmentPool.recycle(this);
    }
}
