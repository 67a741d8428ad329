/*
 * Mutable bean holding a name, a weight and a lazily created list of ItemEntry values.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class ItemBean {
    public String name;
    public List<ItemEntry> items;
    public float weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
    }

    public void setLabel(String label) {
    }

    public List<ItemEntry> getItems() {
        return items;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Null entries are skipped, and the list is created on the first add, so getItems returns null
     * until an entry arrives.
     */
    public void addItem(ItemEntry item) {
        if (item != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add(item);
        }
    }
}
