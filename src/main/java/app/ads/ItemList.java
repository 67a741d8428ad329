/*
 * Wraps a mutable list of ListItem entries with index-based reads, removal and bulk adds.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemList {

    @NonNull
    public final List<ListItem> items;

    /**
     * Copies the given list, so later changes to the caller's list do not show here; null gives an
     * empty list.
     */
    public ItemList(List<? extends ListItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = new ArrayList<>(items);
        }
    }

    public ListItem getItem(int index) {
        return items.get(index);
    }

    /**
     * Returns the internal list itself, so changes through it affect this object.
     */
    public List<? extends ListItem> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public void removeItem(int adapterPosition) {
        items.remove(adapterPosition);
    }

    public void addAll(List<? extends ListItem> xgAdItems) {
        items.addAll(xgAdItems);
    }

    public void insertAll(int index, List<? extends ListItem> xgAdItems) {
        items.addAll(index, xgAdItems);
    }
}
