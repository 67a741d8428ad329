package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.view.WithdrawItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw page's coin items, one WithdrawItemView cell each; a tap reports the cell's index
 * and the page marks it with setSelectedPosition (-1 marks none).
 */
public class CoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<WithdrawConfig.CoinWithdraw.CoinWithdrawItem> data = new ArrayList<>();
    public int selectedPosition = -1;
    public CoinItemListener listener;

    public interface CoinItemListener {
        void onItemSelected(int index);
    }

    public CoinAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WithdrawConfig.CoinWithdraw.CoinWithdrawItem> items) {
        data = items != null ? items : new ArrayList<WithdrawConfig.CoinWithdraw.CoinWithdrawItem>();
        notifyDataSetChanged();
    }

    public List<WithdrawConfig.CoinWithdraw.CoinWithdrawItem> getData() {
        return data;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(CoinItemListener listener) {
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
        cell.setTexts(data.get(position).desc, null);
        cell.setChecked(position == selectedPosition);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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
