// Stand-in for the content SDK's row type registry (app.ads.ItemTypeRegistry): the view type of a binder is its place in
// registration order plus one; an item that no binder takes has view type -1.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeRegistry {
    public final List<ItemBinder> binders = new ArrayList<>();

    public void register(List<ItemBinder> types) {
        if (types != null) {
            binders.addAll(types);
        }
    }

    public ItemBinder getBinder(int viewType) {
        return binders.get(viewType - 1);
    }

    public int getViewType(Object item, int position) {
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).isForItem(item, position)) {
                return i + 1;
            }
        }
        return -1;
    }

    public void bind(ViewHolder holder, Object item, int position) {
        int viewType = getViewType(item, position);
        if (viewType > 0) {
            getBinder(viewType).bindItem(holder, item, position);
        }
    }
}
