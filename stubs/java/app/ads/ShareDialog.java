// Stand-in for the content SDK's share list adapter (app.ads.ShareDialog): one ShareItem row per share key; a tap on a row
// reports its key to the listener.
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseMultiTypeAdapter {
    public ShareItem shareItem;

    public interface OnItemClickListener {
        void onItemClick(String key);
    }

    public ShareDialog(Context context, OnItemClickListener listener) {
        super(context);
        shareItem.setListener(listener);
    }

    @Override
    public List<ItemBinder> provideTypes() {
        shareItem = new ShareItem();
        List<ItemBinder> types = new ArrayList<>();
        types.add(shareItem);
        return types;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
