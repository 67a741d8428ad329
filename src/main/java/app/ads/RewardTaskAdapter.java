/*
 * Shows reward tasks in a RecyclerView and runs the reward flow when a row or its action image is
 * tapped. Binding styles each row by item type: types 1 and 2 get a pulsing action image and a
 * fixed button label, while type 3 and every other type hide it. A tap calls performTask. Type 1
 * reports the task through AccountManager.updateProfile and opens a countdown dialog built from
 * the JSON reply. Type 2 first plays a rewarded ad via showAdForReward. The dialog button then
 * starts a lottery task, another ad or a game picked by listener.getGameId().
 */
package app.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.task.AnswerMoneyActivity;
import com.cmcm.cmgame.CmGameSdk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTaskAdapter extends RecyclerView.Adapter {
    /**
     * Rows are bound by position, and null counts as an empty list. setItems only swaps this
     * reference and does not notify the adapter, so callers must trigger the refresh.
     */
    public List<TaskData.TaskItem> items;
    public Context context;
    /**
     * Supplies the game id used when a dialog button leads to a game. It is dereferenced without a
     * null check, so it must be set before any dialog button is tapped.
     */
    public TaskData.TaskListener listener;

    public RewardTaskAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TaskData.TaskItem> items) {
        this.items = items;
    }


    public void setListener(TaskData.TaskListener listener) {
        this.listener = listener;
    }


    public void hideView(View view) {
        if (view == null) return;
        // Only a currently VISIBLE view is touched. An INVISIBLE or GONE view is left as it is,
        // tag included.
        if (view.getVisibility() == View.VISIBLE) {
            // Cancelling the stored animator stops the infinite pulse from highlightView before hiding.
            Object running = view.getTag(R.id.action_image);
            if (running instanceof AnimatorSet) {
                ((AnimatorSet) running).cancel();
            }
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    public void highlightView(View view, TaskData.TaskItem item) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        // The pulse repeats forever; a previous pulse on this view is cancelled first, and
        // hideView cancels it when a recycled row is rebound to a type 3 or default item.
        Object previous = view.getTag(R.id.action_image);
        if (previous instanceof AnimatorSet) {
            ((AnimatorSet) previous).cancel();
        }
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f);
        animX.setRepeatCount(ObjectAnimator.INFINITE);
        animY.setRepeatCount(ObjectAnimator.INFINITE);
        // The set's duration applies to each child, so every repeat scales 1 → 1.15 → 1 over 500
        // ms.
        animSet.setDuration(500);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(animX).with(animY);
        // Raising the view within its parent lets the enlarged image draw over neighbouring
        // children.
        view.bringToFront();
        animSet.start();
        view.setTag(R.id.action_image, animSet);
        // The action image gets its own click listener, so tapping it runs the same task flow as
        // tapping the whole row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performTask(item);
            }
        });
    }

    /**
     * Only types 1 and 2 do anything here. Tapping a type 3 row or any other type has no effect.
     */
    public final void performTask(TaskData.TaskItem item) {
        String taskId = item.getTaskId();
        if (item.getType() == 1) {
            // The type 1 path reports with "1", while the post-ad path in showAdForReward reports
            // with "2". The result is cast to String before parsing, so the callback must deliver
            // the reply as JSON text.
            AccountManager.getInstance().updateProfile("1", item.getTaskId(), new ResultCallback() {
                @Override
                public void call(Object result) {
                    String content = "result2=" + result;
                    try {
                        JSONObject object = new JSONObject((String) result);
                        int code = object.optInt("code");
                        // Only code 1 opens the dialog. Any other code is ignored, and a reply
                        // that is not valid JSON is only printed as a stack trace.
                        if (code == 1) {
                            JSONObject data = object.optJSONObject("data");
                            // Mind the local names: title holds the reply's btnDesc and alert
                            // holds its title field. They are passed to the dialog in the order
                            // alert, msg, title.
                            String title = data.optString("btnDesc");
                            String alert = data.optString("title");
                            String msg = data.optString("desc");
                            int hasWithdrawChange = data.optInt("hasWithdrawChange");
                            int hasDoubleReward = data.optInt("hasDoubleReward");
                            RewardDialogs.createCountdownConfirmDialog(context,
                                    alert, msg, title, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AccountManager.checking = true;
                                    // hasWithdrawChange wins over hasDoubleReward, so a reply with
                                    // both set to 1 starts a lottery task, not an ad. A
                                    // double-reward reply leads into showAdForReward, whose dialog
                                    // has no double-reward branch, so the chain stops after one
                                    // ad.
                                    if (hasWithdrawChange == 1) {
                                        String type = data.optString("lotteryType");
                                        new LotteryTask(taskId, type);
                                    } else if (hasDoubleReward == 1) {
                                        showAdForReward(context, taskId);
                                    } else {
                                        // The literal "music" id opens the answer activity from
                                        // the top tracked activity. Any other id, null included,
                                        // goes to CmGameSdk.startH5Game.
                                        if ("music".equals(listener.getGameId())) {
                                            AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getTopActivity());
                                        } else {
                                            CmGameSdk.startH5Game(listener.getGameId());

                                        }
                                        // 去小游戏
                                    }

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });


        } else if (item.getType() == 2) {
            // 看激励视频
            showAdForReward(context, taskId);
        }
    }


    /**
     * Shows a hint toast and plays the rewarded ad under the "game_activity_ad" key. Only after
     * the ad callback fires does it report the task with "2"; the ad result itself is never
     * examined.
     */
    public final void showAdForReward(Context context, String taskId) {
        ToastUtil.show(context, "看完视频即可获得奖励");
        RewardDialogs.handleInviteAd(true, "game_activity_ad", new ResultCallback() {
            @Override
            public void call(Object adResult) {
                AccountManager.getInstance().updateProfile("2", taskId, new ResultCallback() {
                    @Override
                    public void call(Object result) {
                        try {
                            String json = result.toString();
                            JSONObject object = new JSONObject((String) result);
                            int code = object.optInt("code");
                            // As in performTask, only code 1 opens the follow-up dialog, and a
                            // reply that is not valid JSON is only printed.
                            if (code == 1) {
                                JSONObject data = object.optJSONObject("data");
                                String title = data.optString("btnDesc");
                                String alert = data.optString("title");
                                String msg = data.optString("desc");
                                int hasWithdrawChange = data.optInt("hasWithdrawChange");
                                RewardDialogs.createCountdownConfirmDialog(context, alert, msg, title, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This dialog offers only the lottery task or the game, so
                                        // a second double-reward ad cannot start from here.
                                        if (hasWithdrawChange == 1) {
                                            String type = data.optString("lotteryType");
                                            new LotteryTask(taskId, type);

                                        } else {
                                            if ("music".equals(listener.getGameId())){
                                                AnswerMoneyActivity.startIfLoggedIn(ActivityTracker.getInstance().getTopActivity());
                                            }else {
                                                CmGameSdk.startH5Game(listener.getGameId());

                                            }
                                            // 去小游戏
                                        }

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


            }
        }, 0);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // items is read without a null check. This relies on getItemCount returning 0 for null, so
        // that no bind happens then.
        TaskData.TaskItem item = items.get(position);
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            viewHolder.titleText.setText(item.getTitle());
            viewHolder.detailText.setText(item.getDetail());
            viewHolder.subtitleText.setText(item.getSubtitle());

            if (item.isSubtitleVisible()) {
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleText.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between highlighted and plain items.
            if (item.isHighlighted()) {
                viewHolder.badgeImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeImage.setVisibility(View.INVISIBLE);
            }
            // The size is reset to 11 dip on every bind; types 1 and 2 then lower it to 10 for
            // their button label. This keeps a recycled row from carrying the smaller size into a
            // type 3 or default item.
            viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // Each branch below sets the title's text, colour and background and the action
            // image's state, so a recycled row takes on the new item's look for those views.
            if (item.getType() == 3) {
                hideView(viewHolder.actionImage);
                // Type 3 uses a white title with no button background, the alternate red subtitle
                // and coin drawables, and no pulse.
                viewHolder.subtitleText.setBackgroundResource(R.drawable.red_1);
                viewHolder.coinImage.setBackgroundResource(R.drawable.money_1);
                ColorStateList colors = context.getResources().getColorStateList(R.color.white);
                viewHolder.titleText.setTextColor(colors);
                viewHolder.titleText.setBackgroundResource(0);
                viewHolder.titleText.setText(item.getTitle());


            } else if (item.getType() == 2) {
                highlightView(viewHolder.actionImage, item);
                viewHolder.coinImage.setBackgroundResource(R.drawable.money);
                viewHolder.titleText.setText("点击翻倍");
                ColorStateList colors = context.getResources().getColorStateList(R.color.action_text1);
                viewHolder.titleText.setTextColor(colors);
                viewHolder.titleText.setBackgroundResource(R.drawable.yellow_btn1);
                viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            } else if (item.getType() == 1) {
                highlightView(viewHolder.actionImage, item);
                viewHolder.coinImage.setBackgroundResource(R.drawable.money);
                viewHolder.titleText.setText("领取奖励");
                ColorStateList colors = context.getResources().getColorStateList(R.color.action_text1);
                viewHolder.titleText.setTextColor(colors);
                viewHolder.titleText.setBackgroundResource(R.drawable.yellow_btn1);
                viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            } else {
                // For other types, the highlighted flag picks the title colour as well as the
                // badge visibility set above.
                hideView(viewHolder.actionImage);
                viewHolder.titleText.setText(item.getTitle());
                if (item.isHighlighted()) {
                    ColorStateList colors = context.getResources().getColorStateList(R.color.progress_text);
                    viewHolder.titleText.setTextColor(colors);
                } else {
                    ColorStateList colors = context.getResources().getColorStateList(R.color.progress_failed_text);
                    viewHolder.titleText.setTextColor(colors);
                }
                viewHolder.titleText.setBackgroundResource(0);

            }

            // The row itself also runs performTask, so for types 1 and 2 both the row and the
            // pulsing image start the same flow.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performTask(item);

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout and holder, and all type differences
        // come from onBindViewHolder. Inflating with a null parent means the root's layout
        // attributes from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.reward_task_item, null, false);
        return new TaskViewHolder(view);
    }


    /**
     * Looks up the row's six views once, when the holder is created, so binding can reuse them.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeImage;
        public TextView subtitleText;
        public ImageView coinImage;
        public TextView detailText;
        public TextView titleText;
        public ImageView actionImage;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeImage = itemView.findViewById(R.id.badge_image);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            coinImage = itemView.findViewById(R.id.coin_image);
            detailText = itemView.findViewById(R.id.detail_text);
            titleText = itemView.findViewById(R.id.title_text);
            actionImage = itemView.findViewById(R.id.action_image);
        }
    }
}
