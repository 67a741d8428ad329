/*
 * Loads and saves lists of StoreEntry keyed by StoreKey. EMPTY is a no-op implementation: load
 * returns an immutable empty list and save discards its input.
 */
package app.ads;

import java.util.Collections;
import java.util.List;

public interface TaskStore {

    TaskStore EMPTY = new TaskStore() {
        @Override
        public List<StoreEntry> load(StoreKey key) {
            return Collections.emptyList();
        }

        @Override
        public void save(StoreKey key, List<StoreEntry> value) {

        }
    };

    List<StoreEntry> load(StoreKey key);

    void save(StoreKey key, List<StoreEntry> value);

}
