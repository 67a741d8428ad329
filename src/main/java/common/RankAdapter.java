/*
 * Feeds a RecyclerView with rank rows. setData replaces the whole list and redraws, each row is a
 * plain padded TextView built in code, and binding writes one RankItem's fields into that row.
 */
package common;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel's rank list: one row per winner with place, nickname and coins.
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<RankItem> items = new ArrayList<>();

    public RankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding, so repeated calls replace the rows rather than append to them; later
     * changes to the caller's list are not seen, since the items sit in the adapter's own list.
     */
    public void setData(List<RankItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 20, 32, 20);
        row.setTextColor(Color.parseColor("#333333"));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; no view lookups
        // are kept because the row is the TextView itself.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fields are joined with four spaces; a null name or totalCoins prints as "null".
        RankItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.rankNum + "    " + item.name + "    " + item.totalCoins + "元宝");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
