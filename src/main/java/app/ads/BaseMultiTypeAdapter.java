/*
 * Keeps a mixed list of item objects and hands view type lookup, holder creation and binding to an
 * ItemTypeRegistry filled with ItemBinder instances. RecyclerView calls getItemViewType,
 * onCreateViewHolder and onBindViewHolder, and each of these routes through the registry by view
 * type. The list-editing methods change items and then send the matching change notification so
 * positions stay consistent. Holder creation also wires click and long-click handlers that pass
 * each event to the external listener, the adapter hooks, the item's binder and the holder itself.
 * Binders must be registered, through the context constructor or registerTypes, before any item is
 * shown.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的支持多种布局的RecyclerViewAdapter
 */
public abstract class BaseMultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Backing list shared by the count, the view type lookup, binding and the click handlers; code
     * that edits it directly must also send the matching notify call.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;
    /**
     * Maps items to view types and binders; every type lookup and every bind goes through it.
     */
    public ItemTypeRegistry typeRegistry;

    // 列表项点击监听器
    public OnItemEventListener listener;

    /**
     * 获取当前列表
     *
     * @return 当前列表
     */
    @NonNull public List<Object> getItems() {
        return items;
    }

    /**
     * 添加列表项
     *
     * @param items 需要添加的列表项
     */
    public void addItems(List<Object> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items == null || items.size() == 0) return;
        this.items.addAll(items);
        // The inserted range starts at the old size; for example, 3 existing items plus 2 new ones
        // gives size 5 and notifies start 3, count 2.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    /**
     * 清除所有的列表项
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加列表项
     *
     * @param pos  添加位置
     * @param item 需要添加的列表项
     */
    public void insertItem(int pos, Object item) {
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    /**
     * 删除指定位置的列表项
     *
     * @param pos 列表项位置
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
        // Items after the removed one shift down by one, so their range is marked changed to
        // rebind them with new positions; for example, removing position 1 from 5 items leaves 4
        // and refreshes positions 1 to 3. Removing the last item skips this step.
        if (pos != items.size()) {
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    /**
     * 注册列表项类型
     *
     * @param typeList 需要注册的列表项类型列表
     */
    public void registerTypes(List<ItemBinder> typeList) {
        typeRegistry.register(typeList);
    }

    /**
     * 创建列表项Holder
     *
     * @param parent   列表父容器
     * @param viewType 列表项类型
     * @return 列表项Holder
     */
    @NonNull public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // A view type of -1 is looked up as type 1.
        if (viewType == -1) {
            viewType = 1;
        }
        // The binder's layout is either a ready View, used as is, or is cast to Integer and
        // inflated as a layout resource into parent.
        Object layout = typeRegistry.getBinder(viewType).getLayoutRes();
        if (layout instanceof View) {
            holder = ViewHolder.create(context, (View) layout);
        } else {
            holder = ViewHolder.createFromLayout(context, parent, (Integer) layout);
        }
        // Listeners are attached once per holder here, not on every bind, so the handlers read the
        // current adapter position when the event fires.
        attachListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * 绑定指定列表项Holder
     *
     * @param holder   需要绑定的列表项Holder
     * @param position 列表项位置
     */
    public void bindItemAt(@NonNull ViewHolder holder, int position) {
        // Looks up the item by position and leaves the binding to bindItem.
        bindItem(holder, items.get(position));
    }

    /**
     * 提供注册的列表项类型
     *
     * @return 注册的列表项类型
     */
    public abstract List<ItemBinder> provideTypes();

    /**
     * <p>列表项被点击回调</p>
     *
     * @param view     被点击的View
     * @param item     被点击的DataItem
     * @param holder   被点击的Holder
     * @param position 列表项位置
     */
    public void onItemClicked(View view, Object item, ViewHolder holder, int position) {

    }

    /**
     * <p>列表项被点击长按回调</p>
     *
     * @param view     被点击的View
     * @param item     被点击的DataItem
     * @param holder   被点击的Holder
     * @param position 列表项位置
     * @return 点击事件是否被消费
     */
    public boolean onItemLongClicked(View view, Object item, ViewHolder holder, int position) {
        // Returning false lets the long-click chain continue to the binder and then the holder.
        return false;
    }

    /**
     * 列表项是否可被点击
     *
     * @param viewType 列表项类型
     * @return 列表项是否可被点击，默认可点击
     */
    public boolean isItemClickable(int viewType) {
        // Returning false for a view type leaves its holders with neither a click nor a long-click
        // handler.
        return true;
    }

    /**
     * 获取当前列表项个数
     *
     * @return 当前列表项个数
     */
    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * 获取当前列表项类型
     *
     * @param position 列表项位置
     * @return 列表项类型
     */
    @Override public int getItemViewType(int position) {
        // The registry picks the type from the item and its position; the value returned here is
        // what onCreateViewHolder later receives.
        return typeRegistry.getViewType(items.get(position), position);
    }

    /**
     * 绑定指定位置的列表项Holder
     *
     * @param holder   需要绑定的列表项Holder
     * @param position 列表项位置
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to this package's ViewHolder, so every holder must come from
        // createItemHolder.
        bindItemAt((ViewHolder) holder, position);
    }

    /**
     * 创建列表项Holder
     *
     * @param parent   列表父容器
     * @param viewType 列表项类型
     * @return 列表项Holder
     */
    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public final void bindItem(ViewHolder viewHolder, Object item) {
        // Binding uses the holder's own adapter position rather than the position RecyclerView
        // passed to onBindViewHolder.
        typeRegistry.bind(viewHolder, item, viewHolder.getAdapterPosition());
    }

    public BaseMultiTypeAdapter(Context context) {
        super();
        this.context = context;
        // provideTypes runs inside this constructor, before subclass field initializers run, so an
        // override must not depend on subclass instance fields.
        typeRegistry = new ItemTypeRegistry();
        List<ItemBinder> types = provideTypes();
        typeRegistry.register(types);
    }

    /**
     * Leaves context unset and registers no types; registerTypes must be called before items are
     * displayed, and holders are created with whatever the context field then holds.
     */
    public BaseMultiTypeAdapter() {
        super();
        typeRegistry = new ItemTypeRegistry();
    }

    public void setListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    public void attachListeners(ViewGroup parent, final ViewHolder holder, final int viewType) {
        // 如果当前类型不可被点击，不设置相关监听器
        if (!isItemClickable(viewType)) return;
        if (holder != null) {
            final ItemBinder type = typeRegistry.getBinder(viewType);
            holder.getRootView().setOnClickListener(new ViewClickListener() {
                @Override public void onViewClick(View v) {
                    // The position is read when the click happens; NO_POSITION or an index past
                    // the end of the list ends the handler without any callback.
                    int pos = holder.getAdapterPosition();
                    if (pos >= items.size() || pos < 0) return;
                    Object item = items.get(pos);
                    // 被点击列表项回调
                    if (listener != null) {
                        // Every click reaches all four receivers in this order: the external
                        // listener, onItemClicked, the binder's onClick, then the holder's
                        // onItemBind; none of them can stop the rest.
                        listener.onItemClick(v, item, holder, pos);
                    }
                    // 列表项Click回调
                    onItemClicked(v, item, holder, pos);
                    type.onClick(holder, item, pos);
                    // 列表项Click回调，给列表项自处理的能力
                    holder.onItemBind(pos, item);

                }
            });
            holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= items.size() || pos < 0) return false;
                    Object item = items.get(pos);
                    // The long-click receivers form a chain that stops at the first one returning
                    // true: the external listener, onItemLongClicked, the binder's onLongClick,
                    // then the holder's onItemLongClick. At this step handled is the inverse of
                    // the listener's result, or true when there is no listener.
                    boolean handled = listener != null ? !listener.onItemLongClick(v, item, holder, pos) : true;
                    // 被长按点击列表项回调
                    handled = handled && !onItemLongClicked(v, item, holder, pos) ? false : true;
                    // 列表项Long Click回调
                    if (!handled && !type.onLongClick(holder, item, pos)) {
                        handled = false;
                    } else {
                        handled = true;
                    }
                    // 列表项Long Click回调，给列表项自处理的能力
                    if (handled || holder.onItemLongClick(pos, item)) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * <p>列表项事件监听器</p>
     * <p>可监听列表项的点击事件和长按点击事件</p>
     */
    public interface OnItemEventListener {
        /**
         * Called for every click before the adapter's own hooks, and it has no way to stop them.
         */
        void onItemClick(View v, Object item, ViewHolder holder, int position);

        /**
         * Returning true consumes the long click before the adapter, the binder and the holder see
         * it.
         */
        boolean onItemLongClick(View v, Object item, ViewHolder holder, int position);
    }
}
