/*
 * A card for one game's challenge tasks. The header shows the icon, name and level count, a
 * vertical RecyclerView driven by SubTaskAdapter lists the sub-tasks, and a play button launches
 * the game through CmGameSdk. The list folds and unfolds by zeroing or restoring its layout
 * params, and a collapse label offers a second way to reopen it. bind chooses between showGuide
 * and hideGuide each time: a pulsing arrow appears only for one specific game id while
 * AccountManager.showGameGuide is set, and tapping the arrow clears that flag.
 */
package com.app.quba.mainhome.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.cmcm.cmgame.CmGameSdk;

import app.ads.DeviceSecurity;
import app.ads.TaskModels;
import app.ads.SubTaskAdapter;
import app.ads.Analytics;
import app.ads.ImageLoader2;
import app.ads.AccountManager;

public class CgTaskView extends LinearLayout {

    public RecyclerView subTaskList;
    public SubTaskAdapter subTaskAdapter;
    public ImageView icon;
    public TextView titleText;
    public TextView countText;
    public ImageView playButton;
    public ImageView guideArrow;
    public TextView collapseText;
    private AnimatorSet guideAnimator;

    public CgTaskView(Context context) {
        this(context,null);
    }

    public CgTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_cg_task, this);
        subTaskList = (RecyclerView) findViewById(R.id.rvTask);
        icon = findViewById(R.id.ivGameIcon);
        titleText = findViewById(R.id.tvGameTitle);
        countText = findViewById(R.id.tvTaskCount);
        playButton = findViewById(R.id.btnTaskPlay);
        guideArrow = findViewById(R.id.ivGuideArrowIcon);
        collapseText = findViewById(R.id.rlCollapse);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        subTaskList.setLayoutManager(layoutManager);
        subTaskAdapter = new SubTaskAdapter(context);
        subTaskList.setAdapter(subTaskAdapter);

        // The same params object is captured by both click handlers and changed in place; its
        // width doubles as the fold state, with 0 meaning folded.
        final ViewGroup.LayoutParams listParams = subTaskList.getLayoutParams();
        findViewById(R.id.rlFold).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero width, including the negative MATCH_PARENT and WRAP_CONTENT
                // constants, counts as open, so the first click folds unless the layout gives the
                // list a width of 0.
                if (listParams.width != 0) {// 收起
                    Analytics.onEvent("pick_up_subtask");
                    subTaskList.setVisibility(GONE);
                    listParams.width = 0;// 调整布局大小以重绘
                    listParams.height = 0;
                    collapseText.setVisibility(VISIBLE);
                } else {// 打开
                    Analytics.onEvent("open_subtask");
                    collapseText.setVisibility(GONE);
                    subTaskList.setVisibility(VISIBLE);
                    listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 调整布局大小以重绘
                    listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Reassigning the changed params makes the list request a new layout; changing the
                // fields alone would not.
                subTaskList.setLayoutParams(listParams);
                invalidate();
            }
        });
        // Only unfolds: it repeats the open branch above without the analytics event and leaves
        // the width non-zero, so the next fold click folds again.
        collapseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseText.setVisibility(GONE);
                subTaskList.setVisibility(VISIBLE);
                listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 调整布局大小以重绘
                listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                subTaskList.setLayoutParams(listParams);
                invalidate();
            }
        });

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT));
    }

    public void bind(final TaskModels taskModels) {

        // A null model leaves every view, the adapter and the guide as they were.
        if (taskModels == null) {
            return;
        }

        ImageLoader2.load(icon,taskModels.getIconUrl(),R.drawable.cg_game_icon_default);
        titleText.setText(taskModels.getName());
        countText.setText(taskModels.getLevelCount() + "关");
        // The sub-tasks are handed over with the game id, then a full refresh redraws every row.
        subTaskAdapter.setData(taskModels.getSubTasks(),taskModels.getGameId());
        subTaskAdapter.notifyDataSetChanged();
        // TextUtils.isEmpty treats null and "" alike, so a task without a game id hides the play
        // button.
        if (TextUtils.isEmpty(taskModels.getGameId())) {
            playButton.setVisibility(GONE);
        } else {
            playButton.setOnTouchListener(new DeviceSecurity.TouchListener());
            playButton.setVisibility(VISIBLE);
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("task_goto_play_game");
                    CmGameSdk.startH5Game(taskModels.getGameId());
                }
            });
        }
        // The guide is decided on every bind, so a reused card that now shows another game stops
        // the arrow animation.
        if ("fengkuangxiaoxingxing".equals(taskModels.getGameId()) && AccountManager.showGameGuide) {
            showGuide();
        } else {
            hideGuide();
        }
    }

    /**
     * Repeat calls do nothing once the set is null and the arrow is gone.
     */
    public void hideGuide() {
        if(guideArrow != null){
            // The held AnimatorSet is cancelled; only a visible arrow is cleared and hidden.
            if (guideAnimator != null) {
                // Cancelling is what stops the endlessly repeating scale; clearAnimation below
                // only clears view Animation objects, not this AnimatorSet.
                guideAnimator.cancel();
                guideAnimator = null;
            }
            if (guideArrow.getVisibility() == VISIBLE){
                guideArrow.clearAnimation();
                guideArrow.setVisibility(GONE);
            }
        }
    }

    public void showGuide() {
        if(guideArrow != null){
            guideArrow.setVisibility(VISIBLE);
            // Any running set is cancelled before it is replaced, so repeated binds never leave
            // two sets scaling the arrow.
            if (guideAnimator != null) {
                guideAnimator.cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            guideAnimator = animatorSet;
            // Each axis scales from 1 to 1.15 and back, repeating forever; the 500 ms duration set
            // on the AnimatorSet applies to both children, so each pulse lasts 500 ms and the set
            // ends only when cancelled.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(guideArrow, "scaleX", 1f, 1.15f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(guideArrow, "scaleY", 1f, 1.15f, 1f);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(scaleX).with(scaleY);
            // Raised above its siblings so the pulsing arrow draws over any view it overlaps.
            guideArrow.bringToFront();
            animatorSet.start();

            guideArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static flag is cleared first, so later binds hide the guide; the tap
                    // then opens the same game the play button would open for this id.
                    AccountManager.showGameGuide = false;
                    Analytics.onEvent("task_goto_play_game");
                    CmGameSdk.startH5Game("fengkuangxiaoxingxing");
                }
            });
        }
    }
}
