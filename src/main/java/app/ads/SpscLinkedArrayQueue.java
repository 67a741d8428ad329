/*
 * Single-producer, single-consumer queue: offer only moves the producer fields, and poll and
 * isEmpty only move the consumer fields. The two sides meet through the atomic slots. A null slot
 * means there is no item there yet.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Unbounded queue for one producer and one consumer thread, made of linked arrays of chunkSize
 * slots. The slot after the last one of a chunk holds the link to the next chunk.
 */
public final class SpscLinkedArrayQueue<T> implements PlainQueue<T> {

    public final int chunkSize;

    public AtomicReferenceArray<Object> producerChunk;
    public int producerIndex;

    public AtomicReferenceArray<Object> consumerChunk;
    public int consumerIndex;

    public SpscLinkedArrayQueue(int chunkSize) {
        // A size of zero or less becomes 1.
        this.chunkSize = Math.max(1, chunkSize);
        // One slot more than chunkSize: the last slot holds the link.
        producerChunk = new AtomicReferenceArray<Object>(this.chunkSize + 1);
        consumerChunk = producerChunk;
    }

    @Override
    public boolean offer(T value) {
        CheckUtils.requireNonNull(value, "Null is not a valid element");
        // Example with chunkSize 2: a and b fill slots 0 and 1; c starts a new chunk at slot 0 and
        // slot 2 of the old chunk links to it.
        if (producerIndex == chunkSize) {
            // The value is in the new chunk before the link makes the chunk reachable.
            AtomicReferenceArray<Object> next = new AtomicReferenceArray<Object>(chunkSize + 1);
            next.lazySet(0, value);
            producerChunk.lazySet(chunkSize, next);
            producerChunk = next;
            producerIndex = 1;
        } else {
            producerChunk.lazySet(producerIndex++, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T poll() {
        // At the end of a chunk the consumer follows the link; no link yet means the queue is
        // empty.
        if (consumerIndex == chunkSize) {
            Object next = consumerChunk.get(chunkSize);
            if (next == null) {
                return null;
            }
            consumerChunk = (AtomicReferenceArray<Object>) next;
            consumerIndex = 0;
        }
        Object v = consumerChunk.get(consumerIndex);
        if (v == null) {
            return null;
        }
        // Clearing the slot keeps the queue from holding a reference to a taken item.
        consumerChunk.lazySet(consumerIndex++, null);
        return (T) v;
    }

    @Override
    public boolean isEmpty() {
        // Makes the same checks as poll without moving, so it also belongs to the consumer side.
        if (consumerIndex == chunkSize) {
            return consumerChunk.get(chunkSize) == null;
        }
        return consumerChunk.get(consumerIndex) == null;
    }

    @Override
    public void clear() {
        // Drains through poll, so it must run on the consumer thread.
        while (poll() != null) {
        }
    }
}
