/*
 * Shows a task-reward card: two reward lines with the amount highlighted, a 7-column staggered
 * grid of task items, a header taken from the task listener, and a pulsing floating button.
 * setData stores the TaskData, formats both reward lines, calls bindData for the header, action
 * click and float-button decision, then hands the items and listener to the adapter. Clicks on the
 * action text and on the float button both go through dispatchTask to handleTask, which acts only
 * for task type 0. The running pulse animation is kept in floatAnimator so showFloatButton and
 * hideFloatButton can cancel it.
 */
package com.app.quba.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.quba.R;
import com.app.quba.task.AnswerMoneyActivity;
import com.cmcm.cmgame.CmGameSdk;

import app.ads.Analytics;
import app.ads.DisplayUtil;
import app.ads.ActivityTracker;
import app.ads.ImageLoader2;
import app.ads.RewardTaskAdapter;
import app.ads.AccountManager;
import app.ads.TaskData;
import app.ads.SpanHelper;

import java.util.ArrayList;
import java.util.List;

public class GameActivityView extends RelativeLayout {

    public TextView moneyText;
    public TextView coinText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView actionText;
    public ImageView iconView;
    public RecyclerView recyclerView;
    public RewardTaskAdapter adapter;
    public ImageView floatButton;

    public Context context;
    public TaskData data;
    private AnimatorSet floatAnimator;

    public GameActivityView(Context context) {
        this(context, null);
    }

    public GameActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Called from the constructor; every findViewById below depends on the layout having been
     * inflated into this view first.
     */
    public final void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.game_activity_view, this);
        moneyText = (TextView) findViewById(R.id.task_reward_money);
        floatButton = (ImageView) findViewById(R.id.float_button);
        coinText = (TextView) findViewById(R.id.task_reward_coin);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_task);
        iconView = (ImageView) findViewById(R.id.task_img_income_hint);
        titleText = (TextView) findViewById(R.id.task_title);
        subtitleText = (TextView) findViewById(R.id.sub_title);
        actionText = (TextView) findViewById(R.id.btn_mission_submit);
        adapter = new RewardTaskAdapter(context);
        // Seven spans laid out vertically, so items fill rows of seven columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // A stroke of width 1 drawn with FILL_AND_STROKE thickens the title glyphs, giving a bold
        // look without a bold typeface.
        TextPaint tp = titleText.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * The float button is only hidden if it is currently visible. The AnimatorSet started in
     * showFloatButton is cancelled as well, so it does not keep running while the button is GONE.
     */
    public void hideFloatButton() {
        if (floatButton != null) {
            if (floatAnimator != null) {
                floatAnimator.cancel();
                floatAnimator = null;
            }
            if (floatButton.getVisibility() == VISIBLE) {
                floatButton.clearAnimation();
                floatButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Each call builds and starts a new infinite AnimatorSet and replaces the click listener.
     * Any earlier set still running on the same view is cancelled first.
     */
    public void showFloatButton() {
        if (floatButton != null) {
            floatButton.setVisibility(VISIBLE);
            if (floatAnimator != null) {
                floatAnimator.cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            floatAnimator = animatorSet;

            // Each cycle scales 1 → 1.15 → 1; the 500 ms set on the AnimatorSet applies to both
            // children, and INFINITE repeat keeps the pulse going until cancelled.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(floatButton, "scaleX", 1f, 1.15f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(floatButton, "scaleY", 1f, 1.15f, 1.0f);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(scaleX).with(scaleY);
            // Raises the button above its siblings in this layout so the pulse is not hidden
            // behind the grid.
            floatButton.bringToFront();
            animatorSet.start();
            floatButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Data is read when the click happens, not when the listener is set, so a
                    // later setData takes effect without calling showFloatButton again.
                    if (getData(GameActivityView.this) != null) {
                        final TaskData.TaskListener listener = getData(GameActivityView.this).getListener();

                        if (listener != null) {
                            dispatchTask(GameActivityView.this, listener);
                        }
                    }
                }
            });
        }
    }

    public void setData(TaskData data) {
        this.data = data;
        // setData needs non-null data, since it is dereferenced here, before bindData's own null
        // check runs.
        String moneyHint = String.format(context.getString(R.string.task_mission_reward_money_hint), data.getMoney());

        // If building the styled text throws, the catch falls back to the plain formatted hint, so
        // the line still shows the amount.
        try {
            List<SpanHelper.SpanItem> items = new ArrayList<>();
            // The highlighted piece is drawn at 16dp in orange.
            items.add(new SpanHelper.SpanItem(data.getMoney() + "元现金",
                    DisplayUtil.dpToPx(context, 16),
                    Color.parseColor("#FF6500"),
                    true)
            );
            moneyText.setText(SpanHelper.buildText(context, moneyHint, items));
        } catch (Exception e) {
            moneyText.setText(moneyHint);
        }

        String coinHint = String.format(context.getString(R.string.task_mission_reward_coin_thirdpart_hint), data.getCoin() + "");
        try {
            List<SpanHelper.SpanItem> items = new ArrayList<>();
            items.add(new SpanHelper.SpanItem(data.getCoin() + "",
                    DisplayUtil.dpToPx(context, 16),
                    Color.parseColor("#FF6500"),
                    true)
            );
            coinText.setText(SpanHelper.buildText(context, coinHint, items));
        } catch (Exception e) {
            coinText.setText(coinHint);
        }
        // If the listener is null, bindData returns early and the header and float button keep
        // their old state, but the adapter below still receives the new items.
        bindData(data);
        adapter.setItems(data.getItems());
        adapter.setListener(data.getListener());
        // A full refresh is used because the item list is replaced as a whole.
        adapter.notifyDataSetChanged();
    }

    public final void bindData(final TaskData data) {
        if (data == null) {
            return;
        }
        final TaskData.TaskListener listener = data.getListener();
        if (listener == null) {
            return;
        }

        ImageLoader2.load(iconView, listener.getIcon());
        titleText.setText(listener.getTitle());
        subtitleText.setText(listener.getSubtitle());
        actionText.setText(listener.getButtonText());


        // 游戏板允许且游戏类型允许
        boolean resultType = true;
        List<TaskData.TaskItem> ss = data.getItems();
        if (ss != null && data.getItems().size() > 0) {
            for (int i = 0; i < data.getItems().size(); i++) {
                if (data.getItems().get(i).getStatus() == 2
                        || data.getItems().get(i).getStatus() == 1
                ) {
                    resultType = false;
                }
            }
        }

        // The button is shown only when the static AccountManager.enabled flag is set and no item
        // has status 1 or 2; in every other case it is hidden and its animation is cancelled.
        if (AccountManager.enabled && resultType) {
            showFloatButton();
        } else {
            hideFloatButton();
        }

        // This captures the listener from this bind, unlike the float button, which looks up the
        // current data when clicked.
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTask(GameActivityView.this, listener);
            }
        });

    }

    /**
     * Static helpers called from the anonymous click listeners, which pass this view explicitly.
     */
    public static void dispatchTask(final GameActivityView homeTaskView, final TaskData.TaskListener task) {
        homeTaskView.handleTask(task);
    }

    public static TaskData getData(final GameActivityView homeTaskView) {
        return homeTaskView.data;
    }

    public final void handleTask(TaskData.TaskListener task) {
        // Task types other than 0 fall through and nothing happens.
        if (task.getType() == 0) { // 如果是h5游戏
            // The game id "music" opens AnswerMoneyActivity on the top activity instead of
            // launching an H5 game.
            if ("music".equals(task.getGameId())) {
                Analytics.onEvent("task_goto_play_music");
                AnswerMoneyActivity.start(ActivityTracker.getInstance().getTopActivity());
            } else {
                CmGameSdk.startH5Game(task.getGameId());
            }
        }
    }


}
