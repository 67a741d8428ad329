/*
 * Shows one CgChirldTaskView per level task and passes each view its task, the gameId and whether
 * it is open. setData only swaps the list and id, so the caller must notify the adapter
 * afterwards. A null list shows no rows.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.mainhome.task.CgChirldTaskView;

import java.util.List;

/**
 * A game's level tasks, one CgChirldTaskView each. A level is open (no mask) once the level
 * before it has reached its total.
 */
public class SubTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<TaskModels.TaskInfo> tasks;
    public String gameId;

    public SubTaskAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TaskModels.TaskInfo> tasks, String gameId) {
        this.tasks = tasks;
        this.gameId = gameId;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is the same view type, so the holder needs no subclass of its own.
        return new RecyclerView.ViewHolder(new CgChirldTaskView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first level has no earlier level, so it is always open.
        TaskModels.TaskInfo before = position == 0 ? null : tasks.get(position - 1);
        // Example: the level before has progress 3 of total 5, so this level is bound as not open;
        // at 5 of 5, or more, it is open.
        boolean open = before == null || before.getProgress() >= before.getTotal();
        ((CgChirldTaskView) holder.itemView).bind(tasks.get(position), gameId, open);
    }
}
