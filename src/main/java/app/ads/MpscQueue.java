package app.ads;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Linked queue for many producers and one consumer. head is a dummy node whose successor holds the
 * next value, and the queue is empty when head equals tail.
 */
public final class MpscQueue<T> implements PlainQueue<T> {

    public final AtomicReference<QueueNode<T>> tail;
    public final AtomicReference<QueueNode<T>> head;

    /**
     * The node's own AtomicReference value is its next link.
     */
    public static final class QueueNode<E> extends AtomicReference<QueueNode<E>> {

        public static final long serialVersionUID = 2404266111789071508L;
        public E value;

        public QueueNode() {
        }

        /**
         * Clears the value after reading it, so a node that becomes the new dummy head keeps no
         * reference to the element.
         */
        public E takeValue() {
            final E val = getValue();
            setValue(null);
            return val;
        }

        public E getValue() {
            return value;
        }

        public QueueNode<E> getNext() {
            return get();
        }

        public QueueNode(E val) {
            setValue(val);
        }

        public void setValue(E val) {
            this.value = val;
        }

        public void setNext(QueueNode<E> newNext) {
            lazySet(newNext);
        }
    }

    /**
     * Construct a new empty queue.
     */
    public MpscQueue() {
        tail = new AtomicReference<QueueNode<T>>();
        head = new AtomicReference<QueueNode<T>>();

        // One shared dummy node is both head and tail, which is the empty state.
        final QueueNode<T> node = new QueueNode<T>();
        setHead(node);
        swapTail(node);
    }

    public QueueNode<T> getHead() {
        return head.get();
    }

    public QueueNode<T> swapTail(QueueNode<T> node) {
        return tail.getAndSet(node);
    }

    public QueueNode<T> getTail() {
        return tail.get();
    }

    @Override
    public void clear() {
        // Drains by polling until empty. Only the single consumer thread may call this.
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        return readHead() == getTail();
    }

    @Override
    public boolean offer(final T e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        final QueueNode<T> newTail = new QueueNode<T>(e);
        // The atomic swap orders competing producers. Between this and the link below, the node is
        // reachable from tail but not from head.
        QueueNode<T> oldTail = swapTail(newTail);

        // link the previous tail to the new node so the consumer can reach it
        oldTail.setNext(newTail);

        return true;
    }

    /**
     * Only one thread may call this. Returns null only when head is also the tail, that is, truly
     * empty.
     */
    @Override
    public T poll() {
        final QueueNode<T> head = getHead();
        final QueueNode<T> next = head.getNext();
        if (next != null) { // We have a successor to return
            T result = next.takeValue();
            setHead(next); // We take the element by making the successor as new head.
            return result;
        } else if (head != getTail()) {
            // a producer has swapped the tail but not linked its node yet: spin until it does
            QueueNode<T> _next;
            do {
                _next = head.getNext();
            } while (_next == null);

            T result = _next.takeValue();
            setHead(_next); // We take the element by making the successor as new head.
            return result;
        } else {
            return null;
        }

    }

    /**
     * A lazy write is enough because only the consumer reads head.
     */
    public void setHead(QueueNode<T> head) {
        this.head.lazySet(head);
    }

    public QueueNode<T> readHead() {
        return head.get();
    }
}
