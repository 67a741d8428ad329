/*
 * A task row for one challenge level. bind copies a TaskInfo into the inflated views, sizes the
 * reward icon, and wires the action button either to a toast giving the levels still missing or,
 * once progress reaches the total, to TaskNavigator. A mask covers the row whenever the challenge
 * has not been succeeded.
 */
package com.app.quba.mainhome.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;

import app.ads.DeviceSecurity;
import app.ads.TaskModels;
import app.ads.DisplayUtil;
import app.ads.Analytics;
import app.ads.TaskNavigator;
import app.ads.ToastUtil;

public class CgChirldTaskView extends LinearLayout {

    public ImageView actionButton;
    public TextView progressText;
    public TextView titleText;
    public TextView rewardText;
    public ImageView iconImage;
    public ProgressBar progressBar;
    public View maskView;
    public ImageView statusIcon;

    public CgChirldTaskView(Context context) {
        this(context,null);
    }

    public CgChirldTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_cg_chirld_task, this);

        actionButton = findViewById(R.id.btnTaskAction);
        progressText = findViewById(R.id.tvTaskProgress);
        titleText = findViewById(R.id.tvTitle);
        rewardText = findViewById(R.id.tvTaskReward);
        iconImage = findViewById(R.id.ivIcon);
        progressBar = findViewById(R.id.pbTask);
        maskView = findViewById(R.id.vMask);
        statusIcon = findViewById(R.id.ivStatus);

        // Set in code so that the row spans its parent's width even when it is added without
        // explicit params.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT));
    }

    /**
     * With null info every view keeps its previous content and only the mask is updated.
     */
    public void bind(final TaskModels.TaskInfo info, String type, boolean isChallengeSucceed) {
        if (info != null) {
            // The status icon appears only for label types "0", "1" and "2"; null or any other
            // label hides it.
            if ("2".equals(info.getLabelType())
                    || "1".equals(info.getLabelType())
                    || "0".equals(info.getLabelType())) {
                statusIcon.setVisibility(VISIBLE);
            } else {
                statusIcon.setVisibility(GONE);
            }
            titleText.setText(info.getTitle());
            rewardText.setText("+" + info.getReward());
            progressText.setText("闯关进度 " + info.getProgress() + "/" + info.getTotal());
            progressBar.setMax(info.getTotal());
            // The bar is clamped to the total while the text shows the raw count, e.g. progress 7
            // of 5 draws a full bar labelled 7/5.
            progressBar.setProgress(info.getProgress() > info.getTotal() ? info.getTotal() : info.getProgress());
            ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
            // Reward type 1 gets the coin drawable at 22 dp wide and any other type the cash
            // drawable at 17 dp; the params object is changed in place and set back so the new
            // width takes effect.
            if (info.getRewardType() == 1) {
                iconImage.setImageResource(R.drawable.cg_reward_coin);
                layoutParams.width = DisplayUtil.dp2px(getContext(), 22.0F);
            } else {
                iconImage.setImageResource(R.drawable.cg_reward_cash);
                layoutParams.width = DisplayUtil.dp2px(getContext(), 17.0F);
            }
            iconImage.setLayoutParams(layoutParams);
            // Both listeners are replaced on each bind, so a reused row never keeps the previous
            // task's handler.
            actionButton.setOnTouchListener(new DeviceSecurity.TouchListener());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("task_game_item_click");
                    // E.g. with total 10 and progress 7 the toast says 3 levels remain; navigation
                    // happens only once progress reaches the total.
                    if (info.getProgress() < info.getTotal()) {
                        String msg = "还差" + (info.getTotal() - info.getProgress()) + "关即可领取奖励";
                        ToastUtil.show(getContext(), msg);
                    } else {
                        TaskNavigator.open(getContext(), info);
                    }
                }
            });
            // States 0 and 1 keep the button enabled with different backgrounds; any other state
            // disables it, so its click handler cannot fire.
            if (info.getState() == 0) {
                actionButton.setBackgroundResource(R.drawable.cg_btn_claim);
                actionButton.setEnabled(true);
            } else if (info.getState() == 1) {
                actionButton.setBackgroundResource(R.drawable.cg_btn_playing);
                actionButton.setEnabled(true);
            } else {
                actionButton.setBackgroundResource(R.drawable.cg_btn_done);
                actionButton.setEnabled(false);
            }
        }

        maskView.setVisibility(isChallengeSucceed ? GONE : VISIBLE);
    }
}
