/*
 * Adapter that builds each cell in code as a centred TextView and enables it by comparing the
 * week's draw count with the level's need. setData copies the list and redraws every row. The
 * click handler forwards the holder's current position, not the bound one.
 */
package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel's row of weekly rewards: one cell per level (draws needed this week and what the
 * level gives). A level the week's draw count has reached and whose reward is not yet taken can be
 * tapped; the tap goes to the listener with the cell's position.
 */
public class WheelRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<WheelData.WeekReward> rewards = new ArrayList<>();
    public int drawCount;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public WheelRewardAdapter(Context context) {
        this.context = context;
    }

    /** The third value the caller passes is not read. */
    public void setData(List<WheelData.WeekReward> list, int drawCount, int unused) {
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // another setData; null clears it.
        rewards.clear();
        if (list != null) {
            rewards.addAll(list);
        }
        this.drawCount = drawCount;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WheelData.WeekReward reward = rewards.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(reward.needLevel + "次\n" + (reward.rewardDesc == null ? "" : reward.rewardDesc));
        // Example: with drawCount 5, a level that needs 3 and is not yet taken is open; a level
        // that needs 7, or one already taken, stays disabled.
        boolean open = drawCount >= reward.needLevel && !reward.hasGetReward;
        cell.setEnabled(open);
        // Closed cells get a null listener, so a recycled view does not keep an old click handler.
        cell.setOnClickListener(open ? v -> {
            if (listener != null) {
                // getAdapterPosition is -1 (NO_POSITION) if the row was removed before the click
                // ran.
                listener.onItemClick(holder.getAdapterPosition());
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
