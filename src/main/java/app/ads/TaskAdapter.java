/*
 * Shows one DailyChirldTaskView per task of a section. setData only swaps the list, so the caller
 * must notify the adapter, and a null list shows no rows. Every row is built the same way in
 * onCreateViewHolder, and the view is filled through bindTask.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.mainhome.task.daily.DailyChirldTaskView;

import java.util.List;

/** The rows of one daily task section, one DailyChirldTaskView each; the last row has no divider. */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<TaskPage.TaskItem> tasks;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TaskPage.TaskItem> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so a bare anonymous holder is enough.
        return new RecyclerView.ViewHolder(new DailyChirldTaskView(context)) {
        };
    }

    /**
     * The flag is true only for the last position: with three tasks, only position 2 gets true.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DailyChirldTaskView) holder.itemView).bindTask(tasks.get(position), position == tasks.size() - 1);
    }
}
