package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.app.quba.mainhome.task.CgTaskView;
import com.app.quba.mainhome.task.daily.DailyTaskView;
import com.google.gson.reflect.TypeToken;

/** Page 0 of the task tab, "每日任务": the daily task sections and the mini-games' level tasks of api/task/daily. */
public class DailyTaskFragment extends Fragment {
    public LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        NestedScrollView scroll = new NestedScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(container);
        refresh();
        return scroll;
    }

    /** Reloads the page; before the view exists it waits for onCreateView. */
    public void refresh() {
        if (container == null) {
            return;
        }
        ApiCallback2<TaskPage.DailyTasks> callback = new ApiCallback2<TaskPage.DailyTasks>() {
            @Override
            public void onSuccess(final TaskPage.DailyTasks data) {
                AdCallbacks.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        show(data);
                    }
                });
            }
        };
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<TaskPage.DailyTasks>>() {});
        ApiClient.getInstance().getApi().getDailyTasks().enqueue(callback);
    }

    /** Sections first, then one card a game; the views are kept and bound again on the next load. */
    final void show(TaskPage.DailyTasks data) {
        if (getContext() == null) {
            return;
        }
        int i = 0;
        for (TaskPage page : data.pages) {
            if (!(container.getChildAt(i) instanceof DailyTaskView)) {
                container.addView(new DailyTaskView(getContext()), i);
            }
            ((DailyTaskView) container.getChildAt(i++)).bindData(page);
        }
        for (TaskModels game : data.games) {
            if (!(container.getChildAt(i) instanceof CgTaskView)) {
                container.addView(new CgTaskView(getContext()), i);
            }
            ((CgTaskView) container.getChildAt(i++)).bind(game);
        }
    }
}
