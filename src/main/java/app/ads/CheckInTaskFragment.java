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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.view.SignView;
import com.app.quba.view.TaskHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 of the task tab, "打卡任务" (api/task/checkin, read by TaskItem.parseTasks): the seven-day
 * sign-in strip, the timed red packets and the continuous tasks.
 */
public class CheckInTaskFragment extends Fragment {
    public SignView signView;
    public TaskHeadView headView;
    public DayTaskAdapter adapter;
    public TaskItem signItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        NestedScrollView scroll = new NestedScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        signView = new SignView(inflater.getContext());
        headView = new TaskHeadView(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setNestedScrollingEnabled(false);
        adapter = new DayTaskAdapter(inflater.getContext());
        list.setAdapter(adapter);
        column.addView(signView);
        column.addView(headView);
        column.addView(list);
        scroll.addView(column);
        signView.setListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                onSignClick();
            }
        });
        refresh();
        return scroll;
    }

    /** The strip's button: signs in while today is open, else plays the video that doubles it. */
    final void onSignClick() {
        if (signItem.status != 0) {
            AdCallbacks.loadRewardVideoAd(12100, "signed_ad_video", null);
            return;
        }
        ApiClient.getInstance().getApi().sign().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                AdCallbacks.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager.getInstance().refreshUserInfo();
                        refresh();
                    }
                });
            }
        });
    }

    /** Reloads the page; before the view exists it waits for onCreateView. */
    public void refresh() {
        if (signView == null) {
            return;
        }
        ApiClient.getInstance().getApi().getCheckInTasks().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(final String data) {
                AdCallbacks.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        show(TaskItem.parseTasks(data));
                    }
                });
            }
        });
    }

    final void show(List<TaskItem> items) {
        List<TaskItem> tasks = new ArrayList<>();
        for (TaskItem item : items) {
            if (item.view_type == 1) {
                signItem = item;
                signView.bindData(item);
            } else if (item.view_type == 0 && item.redPacketList != null) {
                RedPacketListEntity packets = new RedPacketListEntity();
                packets.redPacketList = item.redPacketList;
                headView.updateData(packets);
            } else if (item.view_type == 3) {
                tasks.add(item);
            }
        }
        adapter.setTasks(tasks);
        adapter.notifyDataSetChanged();
    }
}
