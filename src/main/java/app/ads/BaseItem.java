/*
 * Generic list item that wraps one value. Subclasses supply the layout and the binding, the
 * lifecycle hooks default to no-ops, and payload binding falls back to a full bind. The two
 * comparison methods let a diffing list decide whether an item is the same item and whether its
 * content has changed.
 */
package app.ads;

import android.view.View;

import java.util.List;

public abstract class BaseItem<T> {
    public T value;

    public BaseItem(T value) {
        this.value = value;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(DrawViewHolder holder);

    public void bindItemWithPayloads(DrawViewHolder holder, List<Object> payloads) {
        this.bindItem(holder);
    }

    public void onItemBound(DrawViewHolder holder, int position) {
    }

    public void onViewRecycled(View itemView) {
    }

    public void onItemUnbound(DrawViewHolder holder) {
    }

    public boolean handleLongClick(DrawViewHolder holder, int position) {
        return false;
    }

    public boolean hasSameValue(BaseItem<T> newData) {
        // Values are compared by reference with ==, not equals, so equal but distinct objects
        // count as different.
        return this.getClass() != newData.getClass() ? false : this.value == newData.value;
    }

    public boolean hasSameId(BaseItem<T> newData) {
        // Any two items of the same class that use the same layout count as the same id, whatever
        // their values.
        return this.getClass() != newData.getClass() ? false : this.getLayoutId() == newData.getLayoutId();
    }
}
