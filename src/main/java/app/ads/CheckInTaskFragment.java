/*
 * Builds the page in code as one scroll column and fills it from a single check-in reply: the task
 * list is split by view_type into the sign strip, the red packet header and the task cards, and
 * the games array drives the game cards. Sign-ins and reloads all go back through refresh, which
 * needs the views from onCreateView.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import com.app.quba.mainhome.task.CgTaskView;
import com.app.quba.view.SignView;
import com.app.quba.view.TaskHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 of the task tab, "打卡任务" (api/task/checkin, its tasks read by TaskItem.parseTasks): the
 * seven-day sign-in strip, the timed red packets, the mini-games' level tasks (the page the game
 * guide opens) and the continuous tasks.
 */
public class CheckInTaskFragment extends Fragment {
    public SignView signView;
    public TaskHeadView headView;
    public LinearLayout games;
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
        games = new LinearLayout(inflater.getContext());
        games.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Nested scrolling is off, so the list lays out its rows inside the outer scroll view
        // instead of scrolling on its own.
        list.setNestedScrollingEnabled(false);
        adapter = new DayTaskAdapter(inflater.getContext());
        list.setAdapter(adapter);
        column.addView(signView);
        column.addView(headView);
        column.addView(games);
        column.addView(list);
        scroll.addView(column);
        signView.setListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                onSignClick();
            }
        });
        // Runs after the views are assigned, since refresh returns early while signView is still
        // null.
        refresh();
        return scroll;
    }

    /** The strip's button: signs in while today is open, else plays the video that doubles it. */
    final void onSignClick() {
        // signItem comes from show, so the button needs one loaded reply first; any nonzero
        // status, not just one value, goes to the video.
        if (signItem.status != 0) {
            AdCallbacks.loadRewardVideoAd(12100, "signed_ad_video", null);
            return;
        }
        ApiClient.getInstance().getApi().sign().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // A successful sign-in refreshes the account data and then reloads this page,
                // which rebinds the strip from the new reply.
                AccountManager.getInstance().refreshUserInfo();
                refresh();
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
            public void onSuccess(String data) {
                // Both readers parse the same reply string: the tasks through TaskItem.parseTasks,
                // the games from data.games.
                show(TaskItem.parseTasks(data));
                showGames(data);
            }
        });
    }

    final void show(List<TaskItem> items) {
        List<TaskItem> tasks = new ArrayList<>();
        // Routing by view_type: 1 binds the sign strip (a later one replaces an earlier one), 0
        // with red packets feeds the header, and 3 becomes a card; any other item is dropped.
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
        // The card list is replaced whole and redrawn, so tasks missing from the reply disappear.
        adapter.setTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    /** One card a game; a reply without games leaves the cards as they were. */
    final void showGames(String reply) {
        List<TaskModels> list;
        try {
            list = JsonParser.fromJson(new JSONObject(reply).getJSONObject("data").getJSONArray("games").toString(),
                    new TypeToken<List<TaskModels>>() {}.getType());
        } catch (Exception e) {
            // Any JSON or parse exception, not only a missing games key, ends here.
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Cards are reused by index, and a new one is added only when the index reaches the
            // current count; none are ever removed, so a shorter list leaves the extra cards as
            // they were.
            if (i == games.getChildCount()) {
                games.addView(new CgTaskView(games.getContext()));
            }
            ((CgTaskView) games.getChildAt(i)).bind(list.get(i));
        }
    }
}
