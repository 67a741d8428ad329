// Stand-in for the content SDK's list row binder (app.ads.ItemBinder): one row type of a BaseMultiTypeAdapter. getLayoutRes()
// gives a layout id or a ready View, isForItem() says whether the row type shows an item, bindItem() fills the row.
package app.ads;

public abstract class ItemBinder {
    public abstract Object getLayoutRes();

    public abstract boolean isForItem(Object item, int position);

    public abstract void bindItem(ViewHolder holder, Object item, int position);

    public void onClick(ViewHolder holder, Object item, int position) {
    }

    public boolean onLongClick(ViewHolder holder, Object item, int position) {
        return false;
    }
}
