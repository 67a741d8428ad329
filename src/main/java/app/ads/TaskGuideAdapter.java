/*
 * Fetches the daily task pages as soon as the adapter is built, keeps up to three tasks that are
 * not done, and shows each as a two-line text cell. Until the reply arrives the grid is empty.
 * Every cell sends the user to the home tab keyed "key_red_packet".
 */
package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab's task guide grid: today's first open daily tasks with their rewards, loaded from
 * the backend when the adapter is made; a tap leads to the task tab.
 */
public class TaskGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Final and only added to, so the rows never shrink after loading.
     */
    public final List<TaskPage.TaskItem> tasks = new ArrayList<>();

    public TaskGuideAdapter(Context context) {
        this.context = context;
        ApiCallback2<List<TaskPage>> callback = new ApiCallback2<List<TaskPage>>() {
            @Override
            public void onSuccess(List<TaskPage> pages) {
                for (TaskPage page : pages) {
                    for (TaskPage.TaskItem task : page.taskList) {
                        // Pages and tasks are scanned in order, skipping status 2: statuses 2, 0,
                        // 1, 0, 1 keep the first three that are not 2, and the last is dropped.
                        if (task.status != 2 && tasks.size() < 3) {
                            tasks.add(task);
                        }
                    }
                }
                // One notify after the whole scan rather than after each add.
                notifyDataSetChanged();
            }
        };
        // The TypeToken keeps the generic reply type that erasure would lose, so the callback can
        // parse a list of TaskPage.
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<List<TaskPage>>>() {});
        ApiClient.getInstance().getApi().getDailyTasks().enqueue(callback);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 16 is not scaled to screen density.
        cell.setPadding(0, 16, 0, 16);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not depend on the task; every cell opens the same tab.
                AccountManager.selectHomeTab("key_red_packet");
            }
        });
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskPage.TaskItem task = tasks.get(position);
        ((TextView) holder.itemView).setText(task.title + "\n" + task.getRewardText());
    }

}
