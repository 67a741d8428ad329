/*
 * Feeds a list of TaskItem into a RecyclerView, with one DayTaskView-backed DayTaskHolder per row.
 * The item count comes from the list size, and is zero while no list is set.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.view.DayTaskView;

import java.util.List;

/**
 * @desc: 每日任务列表适配器
 */
public class DayTaskAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TaskItem> tasks;

    public DayTaskAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    /**
     * Only stores the list and logs its size, so the argument must not be null. It does not notify
     * the RecyclerView, so the caller has to trigger the refresh.
     */
    public void setTasks(List<TaskItem> redTaskItems) {
        this.tasks = redTaskItems;
        Logger.d("RedTaskAdapter", "redTaskItems.size=" + redTaskItems.size());
    }


    @Override
    public int getItemCount() {
        return getTaskCount();
    }

    public final int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound before setTasks runs. The first matching holder type decides which bind
        // runs, so the order of checks matters if one holder type extends another.
        if (tasks == null) {
            return;
        }
        if (holder instanceof BigTaskHolder) {
            BigTaskHolder taskHolder = (BigTaskHolder) holder;
            taskHolder.bind(tasks.get(position));
        } else if (holder instanceof SmallTaskHolder) {
            SmallTaskHolder smallTaskHolder = (SmallTaskHolder) holder;
            smallTaskHolder.bind(tasks.get(position));
        } else if (holder instanceof DayTaskHolder) {
            DayTaskHolder dayTaskHolder = (DayTaskHolder) holder;
            dayTaskHolder.bind(tasks.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row gets a new DayTaskView wrapped in a DayTaskHolder.
        return new DayTaskHolder(new DayTaskView(context));
    }
}
