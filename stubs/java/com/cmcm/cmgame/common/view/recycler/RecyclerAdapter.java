// Stand-in for the cmgame mini-game SDK's list adapter: each item's show type picks the factory
// that makes and fills its view.
package com.cmcm.cmgame.common.view.recycler;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** An item that says which factory shows it. */
    public interface TypedItem {
        int getShowType();
    }

    public interface ItemViewFactory<T> {
        View createView(ViewGroup parent);

        void bindView(View view, T item, int position);
    }

    private final SparseArray<ItemViewFactory<T>> factories = new SparseArray<>();
    private final List<T> data = new ArrayList<>();

    public void setItemViewFactory(int type, ItemViewFactory<T> factory) {
        factories.put(type, factory);
    }

    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public T getItemInfo(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        return item instanceof TypedItem ? ((TypedItem) item).getShowType() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(factories.get(viewType).createView(parent)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        factories.get(getItemViewType(position)).bindView(holder.itemView, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
