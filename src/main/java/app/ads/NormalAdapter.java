package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.view.WithdrawItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw page's cash items, one WithdrawItemView cell each; a tap reports the cell's index
 * and the page marks it with setSelectedPosition (-1 marks none).
 */
public class NormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<WithdrawConfig.NormalWithdraw.NormalWithdrawItem> data = new ArrayList<>();
    public int selectedPosition = -1;
    public NormalItemListener listener;

    public interface NormalItemListener {
        void onItemSelected(int index);
    }

    public NormalAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WithdrawConfig.NormalWithdraw.NormalWithdrawItem> items) {
        data = items != null ? items : new ArrayList<WithdrawConfig.NormalWithdraw.NormalWithdrawItem>();
        notifyDataSetChanged();
    }

    public List<WithdrawConfig.NormalWithdraw.NormalWithdrawItem> getData() {
        return data;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(NormalItemListener listener) {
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
        cell.setTexts(data.get(position).desc, data.get(position).btnText);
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
