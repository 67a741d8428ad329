/*
 * Base adapter for a selectable list. Subclasses fill each WithdrawItemView through bind, and the
 * adapter checks the cell at selectedPosition. A tap only reports the index; the selection changes
 * when the page calls setSelectedPosition, which redraws every row.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.view.WithdrawItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw page's items of one kind, one WithdrawItemView cell each; a tap reports the cell's index
 * and the page marks it with setSelectedPosition (-1 marks none).
 */
public abstract class WithdrawItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<T> data = new ArrayList<>();
    public int selectedPosition = -1;
    public ItemListener listener;

    public interface ItemListener {
        void onItemSelected(int index);
    }

    public WithdrawItemAdapter(Context context) {
        this.context = context;
    }

    /** The cell's texts for this item. */
    protected abstract void bind(WithdrawItemView cell, T item);

    public void setData(List<T> items) {
        // The caller's list is kept by reference, not copied, so later changes to it show only
        // after another setData or notify; null becomes a new empty list.
        data = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole list is redrawn because both the old and the new checked cell need rebinding.
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new WithdrawItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WithdrawItemView cell = (WithdrawItemView) holder.itemView;
        bind(cell, data.get(position));
        // Every bind resets the checked state, so a recycled cell never keeps another row's mark.
        cell.setChecked(position == selectedPosition);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder's position is read at tap time and can be -1 if the row has
                    // already left the adapter.
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
