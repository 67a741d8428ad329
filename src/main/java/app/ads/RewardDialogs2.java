/*
 * Builds and shows modal reward dialogs on whatever activity ActivityTracker reports as current.
 * Each method inflates its own layout, makes the window full-screen with the background dimmed to
 * 0.8, and turns off cancelling by back press or outside touch, so only the dialog's own buttons
 * close it. Each method fills the texts and the coin or cash image from its arguments and wires
 * the buttons. Clicks lead to AccountManager reward claims, RewardDialogs ad or toast helpers,
 * AdCallbacks ads or an EventBus event. Every method shows the dialog before returning it, so
 * callers get a dialog that is already visible.
 */
package app.ads;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import com.app.quba.R;

public class RewardDialogs2 {

    /**
     * Main button: with toastContent set it shows that toast and closes without claiming.
     * Otherwise it starts the invite ad and claims rewardType in the ad callback. Secondary
     * button: claims bottomType at once, then may show an inserted ad.
     */
    public static Dialog showVideoRewardDialog(ApiResponse2.ResponseData reward) {

        ApiResponse2.ResponseData.RewardInfo rewardInfo = reward.rewardInfo;

        // The dialog is tied to the current activity, so a null activity from the tracker makes
        // construction fail before anything is shown.
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.dialog_simple_reward);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView btn = dialog.findViewById(R.id.btn);
        TextView video_btn = dialog.findViewById((R.id.video_btn));

        TextView title = dialog.findViewById((R.id.title));
        ImageView coin_img = dialog.findViewById(R.id.coin_img);

        FontUtil.applyFont(sumView);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(video_btn);
        FontUtil.applyFont(title);

        video_btn.setText(Html.fromHtml(rewardInfo.bottomText));

        // a pending toast dims the button and replaces the video flow
        dialog.findViewById(R.id.btn_layout).setAlpha(TextUtils.isEmpty(rewardInfo.toastContent)?1.0f:0.5f);
        dialog.findViewById(R.id.btn_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(rewardInfo.toastContent)) {
                    RewardDialogs.showHtmlToast(rewardInfo.toastContent);
                    dialog.dismiss();
                    return;
                }

                RewardDialogs.handleInviteAd(true, "ks_qipao_home", new ResultCallback() {
                    @Override
                    public void call(Object o) {
                        Logger3.log("UAD", "gotoWatchVideo call");
                        // The claim happens only when RewardDialogs calls back; the dialog is
                        // dismissed right after the ad is requested, without waiting for that
                        // callback.
                        AccountManager.getInstance().claimBubbleReward(reward.rewardType, null);
                    }
                }, 2);
                dialog.dismiss();
            }
        });
        video_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path claims a different reward type from the main button and needs no ad
                // first; dismissing comes before the optional inserted ad so the ad is not shown
                // over this dialog.
                AccountManager.getInstance().claimBubbleReward(reward.bottomType, null);
                dialog.dismiss();
                if (reward.rewardInfo.isShowInsertAd) {
                    AdCallbacks.showHalfFullVideoAd(16100, null);
                }
            }
        });

        // "coin".equals is null-safe, so any other value, including null, falls to the cash image.
        if ("coin".equals(rewardInfo.rewardType)) {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_coin));
        } else {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_cash));
        }

        // The amount is prefixed with a plus sign, for example a reward of 50 is shown as +50.
        sumView.setText("+" + rewardInfo.reward);
        title.setText(rewardInfo.title);
        btn.setText(rewardInfo.btnText);

        dialog.show();
        return dialog;
    }

    /** The reward for pulling down the red packet: the cash dialog. */
    public static Dialog showHandUserRewardDialog(ApiResponse2.ResponseData reward) {
        return showCashRewardDialog(reward);
    }

    /** The reward for coming back to the app: the dialog with its description. */
    public static Dialog showBackAppRewardDialog(ApiResponse2.ResponseData reward) {
        return showDescRewardDialog(reward);
    }

    /**
     * Unlike the other reward dialogs, the button claims nothing through AccountManager. It posts
     * a CashRewardEvent on the default EventBus carrying rewardNum and leaves the handling to
     * whoever subscribes.
     */
    public static Dialog showCashRewardDialog(ApiResponse2.ResponseData reward) {
        ApiResponse2.ResponseData.RewardInfo rewardInfo = reward.rewardInfo;
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.reward_dialog_1);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView sumCashView = dialog.findViewById(R.id.cash_sum);
        TextView btn = dialog.findViewById(R.id.btn);
        TextView title = dialog.findViewById(R.id.title);
        ImageView coin_img = dialog.findViewById(R.id.coin_img);

        FontUtil.applyFont(title);
        FontUtil.applyFont(sumView);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(sumCashView);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismissing, so subscribers run while the dialog is
                // still on screen when they are called on the same thread.
                EventBus.getDefault().post(new CashRewardEvent(1, 0, rewardInfo.rewardNum));
                dialog.dismiss();
            }
        });

        if ("coin".equals(rewardInfo.rewardType)) {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_coin));
        } else {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_cash));
        }

        // Two amounts are shown side by side: rewardNum with the coin or cash image and rewardCash
        // in its own view, each with a plus prefix, for example +100 and +0.5.
        sumView.setText("+" + rewardInfo.rewardNum);
        sumCashView.setText("+" + rewardInfo.rewardCash);
        title.setText(rewardInfo.title);
        btn.setText(rewardInfo.btnText);

        dialog.show();
        return dialog;
    }

    /**
     * Same flow as the video reward dialog plus a description line, but with no toastContent check
     * and no inserted ad after the secondary button.
     */
    public static Dialog showDescRewardDialog(ApiResponse2.ResponseData reward) {
        ApiResponse2.ResponseData.RewardInfo rewardInfo = reward.rewardInfo;

        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.reward_dialog_2);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView btn = dialog.findViewById(R.id.btn);

        TextView video_btn = dialog.findViewById(R.id.video_btn);

        TextView title = dialog.findViewById(R.id.title);
        ImageView coin_img = dialog.findViewById(R.id.coin_img);

        TextView desc = dialog.findViewById(R.id.desc);

        // An empty or null desc leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(rewardInfo.desc)) {
            desc.setText(rewardInfo.desc);
        }
        dialog.findViewById(R.id.btn_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardDialogs.handleInviteAd(true, "ks_qipao_home", new ResultCallback() {
                    @Override
                    public void call(Object o) {
                        Logger3.log("UAD", "gotoWatchVideo call");
                        AccountManager.getInstance().claimBubbleReward(reward.rewardType, null);
                    }
                }, 2);
                dialog.dismiss();
            }
        });
        // The secondary button claims bottomType directly and closes; no ad is involved on this
        // path.
        video_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().claimBubbleReward(reward.bottomType, null);
                dialog.dismiss();
            }
        });

        if ("coin".equals(rewardInfo.rewardType)) {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_coin));
        } else {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_cash));
        }

        sumView.setText("+" + rewardInfo.reward);
        title.setText(rewardInfo.title);
        btn.setText(rewardInfo.btnText);

        // Fonts are applied after the texts are set here, unlike the other dialogs, which apply
        // them first.
        video_btn.setText(Html.fromHtml(rewardInfo.bottomText));
        FontUtil.applyFont(sumView);
        FontUtil.applyFont(title);
        FontUtil.applyFont(desc);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(video_btn);
        dialog.show();
        return dialog;
    }

    /**
     * needWatch decides the whole flow. When true, the main button goes through the invite ad
     * before claiming, and the secondary button with its icon is shown as a way to give up. When
     * false, the main button claims at once and the secondary controls are hidden.
     */
    public static Dialog showWithdrawRewardDialog(ApiResponse2.ResponseData reward) {
        Logger3.log("withdraw", "showWithdrawRewardDialog");
        ApiResponse2.ResponseData.RewardInfo rewardInfo = reward.rewardInfo;

        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.dialog_withdraw_reward);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView btn = dialog.findViewById(R.id.btn);

        TextView video_btn = dialog.findViewById(R.id.video_btn);
        ImageView tag = dialog.findViewById(R.id.video_icon);
        TextView title = dialog.findViewById(R.id.title);
        ImageView coin_img = dialog.findViewById(R.id.coin_img);

        TextView desc = dialog.findViewById(R.id.desc);

        // Left unchanged when desc is empty, so the layout's own text remains.
        if (!TextUtils.isEmpty(rewardInfo.desc)) {
            desc.setText(rewardInfo.desc);
        }

        FontUtil.applyFont(sumView);
        FontUtil.applyFont(title);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(video_btn);

        dialog.findViewById(R.id.btn_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches claim the same rewardType; they differ only in whether an ad comes
                // first. The dialog is dismissed in either case without waiting for the ad
                // callback.
                if (rewardInfo.needWatch) {
                    RewardDialogs.handleInviteAd(true, "ks_qipao_home", new ResultCallback() {
                        @Override
                        public void call(Object o) {
                            Logger3.log("UAD", "gotoWatchVideo call");
                            AccountManager.getInstance().claimBubbleReward(reward.rewardType, null);
                        }
                    }, 2);
                } else {
                    Logger3.log("UAD", "gotoWatchVideo call");
                    AccountManager.getInstance().claimBubbleReward(reward.rewardType, null);
                }
                dialog.dismiss();
            }
        });

        // The video icon and the secondary button are shown or hidden together so the icon never
        // appears without its button.
        if (rewardInfo.needWatch) {
            video_btn.setVisibility(View.VISIBLE);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
            video_btn.setVisibility(View.GONE);
        }
        video_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up shows a fixed toast text and closes; no claim is made, so the reward
                // is left untouched.
                RewardDialogs.showHtmlToast("\u653e\u5f03\u9886\u53d6");
                dialog.dismiss();
            }
        });

        if ("coin".equals(rewardInfo.rewardType)) {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_coin));
        } else {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_cash));
        }

        // Unlike the other dialogs, the amount is shown as given, without a plus prefix.
        sumView.setText(rewardInfo.reward);
        title.setText(rewardInfo.title);
        btn.setText(rewardInfo.btnText);

        // bottomText is rendered as HTML only when present; otherwise the button keeps the
        // layout's text.
        if (!TextUtils.isEmpty(rewardInfo.bottomText)) {
            video_btn.setText(Html.fromHtml(rewardInfo.bottomText));
        }
        dialog.show();
        Logger3.log("withdraw", "dialog.show()");
        return dialog;
    }

    /**
     * Takes plain values instead of a response object: reward becomes the title, num the amount,
     * and action the main button text when an ad is offered. isShowAd and isShowInsertAd pick
     * which ads follow the main button; adType is passed to the reward video loader.
     */
    public static Dialog showRedPacketDialog(String reward, final int num, final String action, final int adType,
                                             final boolean isShowInsertAd, final boolean isShowAd) {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.withdraw_reward_2_dialog);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView btn = dialog.findViewById(R.id.btn);
        TextView title = dialog.findViewById(R.id.title);
        TextView action_btn = dialog.findViewById(R.id.video_btn);
        ImageView coin_img = dialog.findViewById(R.id.coin_img);
        ImageView video_icon = dialog.findViewById(R.id.video_icon);

        FontUtil.applyFont(sumView);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(title);
        FontUtil.applyFont(action_btn);

        // This dialog always shows the cash image; it has no reward type to choose from.
        coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(
                R.drawable.bubble_bg_feed_cash));


        // num is shown with a plus prefix, for example 30 becomes +30.
        sumView.setText("+" + num);

        title.setText(reward);
        // Without an ad the main button gets fixed text and the secondary button and its icon are
        // hidden. With an ad the main button shows action and the secondary button gets its own
        // fixed text.
        if (!isShowAd) {
            video_icon.setVisibility(View.GONE);
            btn.setText("\u7ee7\u7eed\u8d5a\u94b1");
            action_btn.setVisibility(View.GONE);
        } else {
            btn.setText(action);
            video_icon.setVisibility(View.VISIBLE);
            action_btn.setVisibility(View.VISIBLE);
            action_btn.setText("\u4e0b\u6b21\u9886\u53d6");
        }

        dialog.findViewById(R.id.btn_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before any ad starts. When both flags are true, the reward
                // video load and the inserted ad are both started, in that order.
                dialog.dismiss();
                if (isShowAd) {
                    AdCallbacks.loadRewardVideoAd(adType, "redpacket_ad_video", null);
                }
                if (isShowInsertAd) {
                    AdCallbacks.showHalfFullVideoAd(16100, null);
                }

            }
        });
        // The secondary button only closes the dialog; no ad or claim follows.
        action_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * The plainest reward dialog: it shows the amount, title and action text from SimpleReward,
     * hides the video controls, and its button only closes the dialog without claiming anything.
     */
    public static Dialog showSimpleRewardDialog(SimpleReward reward) {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.trans_dialog);
        dialog.setContentView(R.layout.dialog_simple_withdraw_reward);

        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = 0.8f;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView sumView = dialog.findViewById(R.id.sum);
        TextView btn = dialog.findViewById(R.id.btn);

        TextView video_btn = dialog.findViewById(R.id.video_btn);
        TextView title = dialog.findViewById(R.id.title);
        ImageView coin_img = dialog.findViewById(R.id.coin_img);

        ImageView video_icon = dialog.findViewById(R.id.video_icon);

        FontUtil.applyFont(sumView);
        FontUtil.applyFont(btn);
        FontUtil.applyFont(title);
        FontUtil.applyFont(video_btn);

        // A numeric type is used here: 0 selects the cash image and any other value the coin
        // image, the opposite default to the string checks above, where unknown types get the cash
        // image.
        if (reward.getRewardType() == 0) {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_cash));
        } else {
            coin_img.setImageDrawable(ActivityTracker.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.bubble_bg_feed_coin));
        }

        // The amount gets a plus prefix, for example 20 is shown as +20.
        sumView.setText("+" + reward.getAmount());
        title.setText(reward.getTitle());
        // The video icon and the secondary button are both hidden, so the main button is the only
        // way to close the dialog.
        video_icon.setVisibility(View.GONE);

        btn.setText(reward.getActionText());
        video_btn.setVisibility(View.GONE);

        dialog.findViewById(R.id.btn_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }
}
