/*
 * Wraps a HashSet; add and remove return whether the set changed.
 */
package app.ads;

import java.util.HashSet;

/**
 * A set of items that can hand out a snapshot of its keys; not thread-safe.
 */
public final class SimpleHashSet<T> {

    public final HashSet<T> items = new HashSet<T>();

    public boolean add(T value) {
        return items.add(value);
    }

    public boolean remove(T value) {
        return items.remove(value);
    }

    /** A snapshot array of the held items. */
    public Object[] keys() {
        // toArray returns a new array, so callers may iterate it while items are added or removed.
        return items.toArray();
    }

    public int size() {
        return items.size();
    }
}
