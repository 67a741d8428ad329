/*
 * Builds a scrolling vertical list in code, fetches the daily task sections and binds one
 * DailyTaskView per section through show. show reuses the cards left by earlier loads.
 */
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

import com.app.quba.mainhome.task.daily.DailyTaskView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Page 0 of the task tab, "每日任务": the daily task sections of api/task/daily. */
public class DailyTaskFragment extends Fragment {
    public LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        NestedScrollView scroll = new NestedScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(container);
        // refresh runs here because any earlier call returned without loading.
        refresh();
        return scroll;
    }

    /** Reloads the page; before the view exists it waits for onCreateView. */
    public void refresh() {
        if (container == null) {
            return;
        }
        ApiCallback2<List<TaskPage>> callback = new ApiCallback2<List<TaskPage>>() {
            @Override
            public void onSuccess(List<TaskPage> pages) {
                show(pages);
            }
        };
        // The TypeToken keeps the full generic type List<TaskPage>, which erasure would otherwise
        // lose when the reply is parsed.
        callback.setResultType(new TypeToken<ApiCallback2.ObjectResultType<List<TaskPage>>>() {});
        ApiClient.getInstance().getApi().getDailyTasks().enqueue(callback);
    }

    /** One card a section; the cards are kept and bound again on the next load. */
    final void show(List<TaskPage> pages) {
        // The reply may arrive after the fragment is detached, when there is no context to build
        // cards with.
        if (getContext() == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            // A card is added only when the index reaches the child count, so a second load of 3
            // sections reuses the 3 existing cards. Children past pages.size() are left as they
            // were.
            if (i == container.getChildCount()) {
                container.addView(new DailyTaskView(getContext()));
            }
            ((DailyTaskView) container.getChildAt(i)).bindData(pages.get(i));
        }
    }
}
