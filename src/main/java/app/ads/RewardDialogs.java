/*
 * Builds and shows the app's reward, ad, login, agreement and withdrawal popups as static helpers,
 * each creating a themed Dialog from a layout and wiring its buttons. Many helpers take their
 * window context from ActivityTracker's top activity, so they need a live foreground activity; the
 * rest take a Context argument. Reward flows chain a dialog into ad playback through AdCallbacks,
 * then report the outcome through RewardCallback or ResultCallback, or grant coins through
 * AccountManager. The static agreed flag is shared between the WeChat binding dialog and its
 * checkbox. Some helpers return an unshown dialog for the caller to show (red-packet,
 * countdown-reward, agreement-links and exit dialogs), while others call show() before returning.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.quba.R;
import com.app.quba.ad.DrawAdActivity;
import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.webview.X5WebviewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 奖励相关对话框工具类
 */
public class RewardDialogs {

    /**
     * Outcome hooks for the answer-reward flows below. onAdFinished fires after a rewarded video
     * reports a verified reward, onRetry only from the wrong-answer dialog after its revival video
     * is verified, and onReward and onSkip mark moving on without an ad or after an ad that failed
     * or was not verified, as each flow describes. Every call site null-checks the callback, so
     * null is accepted.
     */
    public interface RewardCallback {
        void onAdFinished();

        void onReward();

        void onSkip();

        void onRetry();
    }

    public interface VideoAdCallback {
    }

    /**
     * Whether the checkbox in the WeChat binding dialog is ticked. It lives only in this static
     * field, so it starts false in every new process, and the privacy-dialog acceptance path in
     * showWeChatLoginDialog does not set it.
     */
    public static boolean agreed = false;

    /**
     * Receives the clicked view, so one callback can serve several buttons and tell them apart by
     * view id, which showAgreementLinksDialog relies on.
     */
    public interface ViewClickCallback {
        void onClick2(View v);
    }

    /**
     * Called by showPrivacyDialog only from its accept button, after that dialog has already been
     * dismissed.
     */
    public interface AgreementCallback {
        void onAgreed();
    }

    /**
     * No dialog is shown here; the reward is granted only through the ad callbacks of
     * showForceVideoAd.
     */
    public static void showWatchVideoReward(RewardResult rewardResult, RewardCallback callback) {
        showForceVideoAd(rewardResult, callback);
    }

    /**
     * Needs a live top activity for the Dialog's context. A null or empty message leaves the
     * layout's own text in place; the confirm button and the close icon both only dismiss.
     */
    public static void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(true);

        final TextView msg = (TextView) dialog.findViewById(R.id.msg);
        if (!TextUtils.isEmpty(message)) {
            msg.setText(message);
        }
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.findViewById(R.id.cancel_dialog_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows AccountManager.userInfo.balance prefixed with "+" as read at build time. The dialog
     * ignores back and outside taps; tv2 is the only way out, and it also switches the home screen
     * to the feed tab. The supplied dismiss listener, which may be null, runs after that.
     */
    public static void showCoinsEarnedDialog(final Context context, DialogInterface.OnDismissListener onDismissListener) {
        // AccountManager.mPending is set before the dialog is built and is not cleared here.
        AccountManager.mPending = true;
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_coins_earned);
        dialog.setCancelable(false);
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
        TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
        tv1.setText("+" + AccountManager.userInfo.balance);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountManager.selectHomeTab("key_feed_flow");
            }
        });
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /**
     * Same shape as showMessageDialog but with no text to set; both buttons only dismiss and
     * nothing is reported back.
     */
    public static void showConfirmDialog() {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_dialog_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static boolean isAgreed() {
        return agreed;
    }

    /**
     * Returns the value just stored, e.g. setAgreed(true) returns true, so a caller can toggle and
     * test in one expression.
     */
    public static boolean setAgreed(boolean agreed) {
        RewardDialogs.agreed = agreed;
        return agreed;
    }

    /**
     * The returned dialog is already showing, because buildRewardDialog calls show() before
     * returning; callers only attach listeners to it.
     */
    public static Dialog createRewardDialog(String rewardType, String amount, String resultMsg, String btnText) {
        return buildRewardDialog(rewardType, amount, resultMsg, btnText);
    }

    /**
     * Appends two policy links to whatever text content_tv already holds from the layout, in the
     * order privacy policy, joining character, user agreement. Cancel only dismisses; the accept
     * button dismisses and then calls callback. Back still closes the dialog without a callback,
     * because cancelable is left at the Dialog default of true.
     */
    public static void showPrivacyDialog(final Context mContext, AgreementCallback callback) {
        final Dialog privacy = new Dialog(mContext, R.style.Theme_Light_AppCompat_Dark_Dialog);
        privacy.setContentView(R.layout.dialog_privacy);

        final TextView contentTv = (TextView) privacy.findViewById(R.id.content_tv);
        SpannableString ss1 = new SpannableString("与");
        SpannableString ss2 = new SpannableString("《隐私政策》");
        // The privacy-policy link opens AppConstants.userRuleUrl in the in-app web activity; the
        // span covers the whole string, from 0 to its length.
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                X5WebviewActivity.start(mContext, AppConstants.userRuleUrl);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA6400"));
                ds.setUnderlineText(false);
            }
        }, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss3 = new SpannableString("《用户协议》");
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The user-agreement link opens AppConstants.userAgreementUrl, the counterpart of
                // the privacy link above.
                X5WebviewActivity.start(mContext, AppConstants.userAgreementUrl);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#fffa6400"));
                ds.setUnderlineText(false);
            }
        }, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append rather than setText keeps the layout's existing text ahead of the links.
        contentTv.append(ss2);
        contentTv.append(ss1);
        contentTv.append(ss3);

        //设置点击事件
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Consuming long presses stops them from triggering anything else, so only taps on the
        // spans, routed by LinkMovementMethod, react.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        privacy.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacy.dismiss();
            }
        });
        privacy.findViewById(R.id.to_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open new windows with this
                // dialog already gone.
                privacy.dismiss();
                if (callback != null)
                    callback.onAgreed();
            }
        });
        privacy.show();

    }

    /**
     * 奖励广告奖励弹窗
     *
     * @param rewardResult 奖励结果
     * @param callback 奖励结果回调
     */
    public static void showRewardByType(Context context, RewardResult rewardResult, RewardCallback callback) {

        // Type 1 is the correct-answer path: user info is refreshed, the success sound plays and
        // the reward dialog follows. Every other value, including 0 or negatives, plays the
        // wrong-answer sound and opens the error dialog.
        if (rewardResult.getType() == 1) {
            AccountManager.getInstance().refreshUserInfo();
            AdManager.getInstance().play(context, R.raw.answer_success);
            showRewardDialog(context, rewardResult, callback);
        } else {
            AdManager.getInstance().play(context, R.raw.answer_wrong);
            showAnswerErrorDialog(context, rewardResult, callback);
        }
    }

    /**
     * Full-screen, non-cancelable result for a correct answer. double_close offers an optional
     * rewarded video whose verified completion claims the coin task, while triple either starts
     * the forced-video flow or moves on according to rewardResult.getAction(). In check mode
     * (AdConfigLoader.checkMode) the amounts and video hint are hidden, triple reads 下一首, and
     * double_close calls onReward without any ad; triple still follows the action.
     */
    public static void showRewardDialog(final Context context, final RewardResult rewardResult, final RewardCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_song_guess_right);
        // Drops the window decor's default padding so that, with the size set below, the layout
        // reaches the screen edges.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the window fills the screen in both
        // directions; the other full-screen dialogs in this class use the same setup.
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final ImageView iconView = (ImageView) dialog.findViewById(R.id.coin_icon);

        // Spinning coin icon: the linear interpolator keeps the rotation at constant speed, and
        // the dismiss listener below clears the animation when the dialog closes.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_icon_animation);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        if (animation != null) {
            iconView.startAnimation(animation);
        } else {
            iconView.setAnimation(animation);
            iconView.startAnimation(animation);
        }

        TextView shareType = (TextView) dialog.findViewById(R.id.share_type);
        // The title is parsed as HTML and shown only when it is non-empty and check mode is off;
        // otherwise the view is GONE and takes no space.
        if (!TextUtils.isEmpty(rewardResult.getInfo().getTitle()) && !AdConfigLoader.checkMode) {
            shareType.setText(Html.fromHtml(rewardResult.getInfo().getTitle()));
            shareType.setVisibility(View.VISIBLE);
        } else {
            shareType.setVisibility(View.GONE);
        }

        TextView shareResult = (TextView) dialog.findViewById(R.id.share_result);
        ImageView shareIcon = (ImageView) dialog.findViewById(R.id.conins_icon);
        // Only the exact type "coin" gets the coin icons and the " 元宝" suffix; any other type,
        // null included, shows the bare amount with the other icon set. Each compound drawable
        // gets explicit bounds from its minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, does not measure the drawable.
        if ("coin".equals(rewardResult.getRewardType())) {
            shareIcon.setBackgroundResource(R.drawable.song_guess_icon_coins);
            shareResult.setText("+" + rewardResult.getAmount() + " 元宝");
            Drawable nav_up = context.getResources().getDrawable(R.drawable.xsm_icon_coin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            shareResult.setCompoundDrawables(nav_up, null, null, null);
        } else {
            shareIcon.setBackgroundResource(R.drawable.xmhb_icon_black);
            shareResult.setText("+" + rewardResult.getAmount());
            Drawable nav_up = context.getResources().getDrawable(R.drawable.jinbi_icon_zt);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            shareResult.setCompoundDrawables(nav_up, null, null, null);
        }

        TextView triple = (TextView) dialog.findViewById(R.id.triple);
        TextView keepSubmit = (TextView) dialog.findViewById(R.id.keep_submit);
        // Check mode hides the amount, keep_submit and its mask with INVISIBLE, so they keep their
        // space and the layout does not shift, but removes the video icon entirely with GONE.
        if (AdConfigLoader.checkMode) {
            dialog.findViewById(R.id.share_result).setVisibility(View.INVISIBLE);
            dialog.findViewById(R.id.keep_submit).setVisibility(View.INVISIBLE);
            dialog.findViewById(R.id.triple_zhezhao).setVisibility(View.INVISIBLE);
            triple.setText("下一首");
            dialog.findViewById(R.id.iv_video).setVisibility(View.GONE);
        } else {
            triple.setText(rewardResult.getButtonText());
            // Outside check mode keep_submit loses its background and takes the blue text color
            // list, so it reads as a plain text link beside the triple button.
            keepSubmit.setBackground(null);
            triple.setVisibility(View.VISIBLE);
            keepSubmit.setTextColor(context.getResources().getColorStateList(R.color.blue_text_color));
        }
        // Set in both modes, although in check mode keep_submit stays invisible.
        keepSubmit.setText(rewardResult.getInfo().getButtonText());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (iconView != null)
                    iconView.clearAnimation();

            }
        });

        // Dismisses first. In check mode it rewards straight away; otherwise it shows the
        // promotional toast, tracks music_ad and requests a rewarded video with 12100 and false.
        dialog.findViewById(R.id.double_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AdConfigLoader.checkMode) {
                    if (callback != null) {
                        callback.onReward();
                    }
                } else {

                    showHtmlToast("看视频得元宝<font color = '#FFDA50'><br>立即提现</font>");

                    Analytics.track("music_ad");

                    // 看视频：使用激励视频广告
                    AdCallbacks.showRewardVideoAd(new AdCallbacks.RewardAdListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onReward() {
                        }

                        @Override
                        public void onRewardVerify(boolean reward) {
                            if (!reward) {
                                Toast.makeText(QubaApplication.getContext(), "跳过视频,获取翻倍奖励失败", Toast.LENGTH_LONG).show();
                                if (callback != null) {
                                    callback.onSkip();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onAdFinished();
                                }
                                AccountManager.getInstance().claimCoinReward(rewardResult.getClaimInfo().getTaskId(),
                                        rewardResult.getClaimInfo().getTaskType(), (ResultCallback) null);
                            }
                        }

                        // A failed ad is treated the same as a skip.
                        @Override
                        public void onError(String msg) {
                            if (callback != null) {
                                callback.onSkip();
                            }
                        }
                    }, 12100, false);
                }
            }
        });
        // Action 1 hands over to the forced-video flow, which never calls onReward. Action 2
        // starts a half-screen video with 16100 and no listener and calls onReward at once,
        // without waiting for the video. Any other action calls onReward directly.
        triple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rewardResult.getAction() == 1) {//视频
                    showWatchVideoReward(rewardResult, callback);
                } else {
                    if (rewardResult.getAction() == 2) {//广告
                        AdCallbacks.showHalfFullVideoAd(16100, (AdCallbacks.RewardAdListener) null);
                    }
                    if (callback != null) {
                        callback.onReward();
                    }
                }
            }
        });
        // Tracked every time the dialog is built, just before it is shown.
        Analytics.track("submit_song");
        dialog.show();
    }

    /**
     * 广告积分奖励弹窗
     *
     * @param rewardResult 积分结果
     * @param callback 观看广告回调
     */
    public static void showForceVideoAd(final RewardResult rewardResult, final RewardDialogs.RewardCallback callback) {

        // Shows the promotional toast and tracks music_ad_force, then requests a rewarded video
        // with 12102 and true, unlike the 12100 and false pair of the optional path. A verified
        // reward calls onAdFinished and claims the task; an unverified one only shows a toast and
        // calls no callback at all; a load or play error calls onSkip.
        showHtmlToast("看视频得元宝<font color = '#FFDA50'><br>立即提现</font>");
        // 强制看视频：使用激励视频广告
        Analytics.track("music_ad_force");

        AdCallbacks.showRewardVideoAd(new AdCallbacks.RewardAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onRewardVerify(boolean reward) {
                if (!reward) {
                    Toast.makeText(QubaApplication.getContext(), "跳过视频,获取翻倍奖励失败", Toast.LENGTH_LONG).show();
                } else {
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                    // 基于广告完成发放强制翻倍奖励
                    AccountManager.getInstance().claimCoinReward(rewardResult.getClaimInfo().getTaskId(),
                            rewardResult.getClaimInfo().getTaskType(), (ResultCallback) null);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onSkip();
                }
            }
        }, 12102, true);
    }

    /**
     * 答错后的弹窗
     */

    public static void showAnswerErrorDialog(final Context context, final RewardResult rewardResult, final RewardCallback callback) {
        // Full-screen, non-cancelable wrong-answer dialog with two exits: next calls onSkip, and
        // the revival button (trip_cancle) plays a rewarded video that ends in onRetry when
        // verified or onSkip otherwise. The close icon is made invisible further down, so these
        // two buttons are the only ways out.
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_song_guess_error);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        final ImageView iconView = (ImageView) dialog.findViewById(R.id.rotate_icon);

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_icon_animation);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        if (animation != null) {
            iconView.startAnimation(animation);
        } else {
            iconView.setAnimation(animation);
            iconView.startAnimation(animation);
        }

        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        TextView next = (TextView) dialog.findViewById(R.id.triple_txt);
        TextView tripleCancle = (TextView) dialog.findViewById(R.id.trip_cancle);
        // The info's title heads the dialog and its desc becomes the label of the revival button.
        titleTv.setText(rewardResult.getInfo().getTitle());
        tripleCancle.setText(rewardResult.getInfo().getDesc());
        // A null or empty button text falls back to 下一首.
        if (!TextUtils.isEmpty(rewardResult.getInfo().getButtonText())) {
            next.setText(rewardResult.getInfo().getButtonText());
        } else {
            next.setText("下一首");
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (iconView != null)
                    iconView.clearAnimation();

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the caller's next step runs with the dialog gone.
                dialog.dismiss();
                if (callback != null) {
                    callback.onSkip();
                }
            }
        });

        tripleCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, tracks music_ad and requests the same 12100 and false video as the
                // optional double-reward path.
                dialog.dismiss();
                Analytics.track("music_ad");

                // 答错后看广告复活：使用激励视频广告
                AdCallbacks.showRewardVideoAd(new AdCallbacks.RewardAdListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onReward() {
                    }

                    @Override
                    public void onRewardVerify(boolean reward) {
                        Logger3.log("quba", "showAnswerErrorDialog onReward");
                        // A verified revival calls onRetry; an unverified one shows its toast and
                        // calls onSkip. onError below also ends in onSkip, so every ad outcome
                        // reaches the callback.
                        if (!reward) {
                            Toast.makeText(QubaApplication.getContext(), "视频未看完,复活失败", Toast.LENGTH_LONG).show();
                            if (callback != null) {
                                callback.onSkip();
                            }
                        } else {
                            if (callback != null) {
                                callback.onRetry();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }
                }, 12100, false);
            }
        });
        // Set before show, so back presses and outside taps never close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);

        dialog.show();
    }


    /**
     * 显示html文本对话框
     */
    public static void showHtmlDialog(String text, final ViewClickCallback callback) {
        // Needs a live top activity. text is rendered as HTML; the confirm button is relabelled
        // and, after dismissing, passes the clicked view to callback, while the close icon only
        // dismisses without calling back.
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_show_text_dialog);
        dialog.setCancelable(true);

        final TextView location_text = (TextView) dialog.findViewById(R.id.location_text);
        location_text.setText(Html.fromHtml(text));
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.confirm);
        cancelBtn.setText("去获取提现机会");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClick2(v);
                }
            }
        });
        dialog.findViewById(R.id.cancel_dialog_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds but does not show the dialog; the caller must call show(). Neither button dismisses
     * it: both pass their own view to callback, which has to tell action_yes from action_no by id
     * and close the dialog itself. Outside taps are ignored, but back still cancels since
     * cancelable stays at its default.
     */
    public static Dialog showAgreementLinksDialog(Context context, final ViewClickCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_agreement_links);
        TextView location_text = (TextView) dialog.findViewById(R.id.action_yes);
        TextView action_no = (TextView) dialog.findViewById(R.id.action_no);
        location_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick2(v);
                }
            }
        });

        action_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick2(v);
                }
            }
        });

        TextView agreement_links = dialog.findViewById(R.id.agreement_links);
        // All five fragments come from string resources, so the wording follows the app's locale
        // resources; only ss3 and ss5 become links.
        SpannableString ss1 = new SpannableString(context.getResources().getString(R.string.agreement_links1));
        SpannableString ss2 = new SpannableString(context.getResources().getString(R.string.agreement_links2));
        SpannableString ss3 = new SpannableString(context.getResources().getString(R.string.agreement_links3));
        SpannableString ss4 = new SpannableString(context.getResources().getString(R.string.agreement_links4));
        SpannableString ss5 = new SpannableString(context.getResources().getString(R.string.agreement_links5));
        // This link also routes to callback, passing the agreement_links TextView that
        // LinkMovementMethod hands to the span, so a callback keyed on button ids sees a third id
        // here.
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger3.log("quba", "close openPop");
                if (callback != null) {
                    callback.onClick2(view);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
            }
        }, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike ss3, this link does not call callback; it opens AppConstants.userAgreementUrl in
        // the in-app web activity.
        ss5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger3.log("quba", "close openPop");
                X5WebviewActivity.start(context, AppConstants.userAgreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
            }
        }, 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Final order is ss1, ss3, ss2, ss5, ss4, so each link sits between plain fragments.
        agreement_links.append(ss1);
        agreement_links.append(ss3);
        agreement_links.append(ss2);
        agreement_links.append(ss5);
        agreement_links.append(ss4);
        //设置点击事件
        agreement_links.setMovementMethod(LinkMovementMethod.getInstance());

        // Only outside taps are blocked; back is still allowed, see above.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 登录对话框
     */
    public static Dialog showLoginDialog(final Context context) {
        // Non-cancelable login prompt that shows itself and returns the dialog. The action button
        // starts the WeChat login activity and then dismisses; the close icon and the
        // agreement-links button only dismiss.
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_login);

        dialog.setCancelable(false);
        View btn_action = dialog.findViewById(R.id.btn_action);

        TextView btn_agreement_links = (TextView) dialog.findViewById(R.id.btn_agreement_links);
        View action_close = dialog.findViewById(R.id.cancel_dialog_iv);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppWXLoginActivity.startWechatLogin(context);
                dialog.dismiss();
            }
        });
        action_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_agreement_links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    public static void showVideoRewardDialog(final Context context, final VideoRewardInfo info, final VideoAdCallback callback) {
        if (!info.forceVideoAd) {
            // Without forceVideoAd no dialog appears: the cash and coin amounts go to the reward
            // toast and the method returns.
            showRewardToast(info.cash, info.coin);
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_song_guess_game_reward);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView shareResult = (TextView) dialog.findViewById(R.id.share_result);
        ImageView shareIcon = (ImageView) dialog.findViewById(R.id.reward_icon);
        // The coin amount is shown only when the type is "coin" and coin is positive; "cash" shows
        // cash even when it is zero. Any other combination, e.g. type "coin" with 0 coins, leaves
        // the icon and amount at their layout defaults.
        if ("coin".equals(info.rewardType) && info.coin > 0) {
            shareIcon.setBackgroundResource(R.drawable.xmlbhb_icon_jinbi);
            shareResult.setText("+" + info.coin);
        } else if ("cash".equals(info.rewardType)) {
            shareIcon.setBackgroundResource(R.drawable.xmhb_icon_yuan1);
            shareResult.setText("+" + info.cash);
        }

        LinearLayout double_root = (LinearLayout) dialog.findViewById(R.id.double_root);
        TextView triple_txt = (TextView) dialog.findViewById(R.id.btn_claim);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        TextView title = (TextView) dialog.findViewById(R.id.tv_hint);
        // A null or empty btnDesc falls back to 领取奖励.
        triple_txt.setText(TextUtils.isEmpty(info.btnDesc) ? "领取奖励" : info.btnDesc);
        desc.setText(info.desc);

        FontUtil.applyFont(triple_txt);
        FontUtil.applyFont(title);
        FontUtil.applyFont(desc);
        FontUtil.applyFont(shareResult);
        // Tapping anywhere on double_root dismisses and, since forceVideoAd is re-checked at click
        // time, shows the tips toast when present, tracks game_pass_task and loads the rewarded
        // video with 12102 under that name and no callback.
        double_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (info.forceVideoAd) {
                    if (!TextUtils.isEmpty(info.tips))
                        Toast.makeText(QubaApplication.getContext(), info.tips, Toast.LENGTH_LONG).show();
                    Analytics.track("game_pass_task");

                    AdCallbacks.loadRewardVideoAd(12102, "game_pass_task", null);
                }


            }
        });

        // The hint text acts as a plain claim button: it plays the received sound and dismisses,
        // with no ad.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().play(context, R.raw.reward_received);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Same red-packet dialog with a null AdCloseListener, so nothing is notified after the ad or
     * tap; the dialog comes back unshown.
     */
    public static Dialog createRedPacketDialog(String title, int coinAmount, String desc, final int aid, final boolean video, final boolean webview, final int rewardMode, final int videoKind) {

        return buildRedPacketDialog(title, coinAmount, desc, aid, video, webview, rewardMode, videoKind, null);
    }

    /**
     * Builds an unshown red-packet dialog on the top activity. With webview false it is a plain
     * claim card: video icon, tip and close are hidden and the description is replaced by 立即领取.
     * With webview true it animates the claim area, tracks openRedpacket and runs a countdown
     * before the close icon appears. The claim area dismisses and then plays an ad or navigates
     * home, as its listener describes.
     */
    public static Dialog buildRedPacketDialog(String title, int coinAmount, String desc, final int aid, final boolean video, final boolean webview, final int rewardMode, final int videoKind, final AdCallbacks.AdCloseListener action) {

        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        View content = View.inflate(ActivityTracker.getInstance().getTopActivity(), R.layout.dialog_fast_red_packet, null);
        // 屏蔽无障碍服务对弹窗的操作
        content.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return true;
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            }
        });

        dialog.setContentView(content);
        dialog.setCancelable(false);

        TextView shareType = (TextView) dialog.findViewById(R.id.reward_title);
        TextView shareResult = (TextView) dialog.findViewById(R.id.reward_amount);
        TextView shareDesc = (TextView) dialog.findViewById(R.id.share_desc);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.double_layout);

        RelativeLayout triple_root = (RelativeLayout) dialog.findViewById(R.id.triple_root);
        ImageView red_packet_icon = (ImageView) dialog.findViewById(R.id.red_packet_icon);

        final ImageView close = (ImageView) dialog.findViewById(R.id.close);
        final TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        ImageView videoIcon = (ImageView) dialog.findViewById(R.id.iv_video);
        TextView closeText = (TextView) dialog.findViewById(R.id.tv_close);
        shareResult.setText("+" + coinAmount);
        shareType.setText(title);
        shareDesc.setText(desc);


        // A positive coinAmount shows the amount block and hides the red-packet icon; zero or
        // negative does the opposite.
        red_packet_icon.setVisibility(coinAmount > 0 ? View.GONE : View.VISIBLE);
        triple_root.setVisibility(coinAmount > 0 ? View.VISIBLE : View.GONE);
        // The text close button dismisses in both modes, independent of the countdown.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only the webview branch assigns these; they stay null otherwise, and only that branch
        // installs the dismiss listener that cancels the timer.
        CountdownUtil.Counter counter = null;
        CountDownTimer timer = null;

        if (!webview) {
            videoIcon.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            // Overrides the desc argument set a few lines above.
            shareDesc.setText("立即领取");
        } else {
            AnimationHelper.startAnimation(linearLayout);
            tvTip.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            // The tip starts at 3秒 while the counter is seeded with maxTime + 1, and the first
            // tick rewrites the tip from the counter.
            final int maxTime = 3;
            tvTip.setText(String.format("%d秒", maxTime));
            counter = new CountdownUtil.Counter(maxTime + 1);

            Analytics.track("openRedpacket");
            final CountdownUtil.Counter finalCounter = counter;
            // A total of Integer.MAX_VALUE milliseconds (about 24.8 days) means onFinish is
            // practically never reached; the timer is a 1000 ms ticker that must be cancelled on
            // dismiss. Each tick shows count, reveals the close icon when count is 0, then
            // decrements; once count is negative every later tick returns at once, so revealing
            // close is the last visible change.
            timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        Logger3.log("reward_info", "onTick=" + finalCounter.count);
                        if (finalCounter.count < 0) {
                            return;
                        }

                        tvTip.setText(String.format("%d秒", finalCounter.count));
                        if (finalCounter.count == 0) {
                            tvTip.setVisibility(View.GONE);
                            close.setVisibility(View.VISIBLE);
                        }

                        finalCounter.count--;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            final CountDownTimer finalTimer2 = timer;
            // Stops the endless ticker and the claim-area animation started above; without it the
            // timer would keep ticking after the dialog closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Logger3.log("reward_info", "onDismiss");
                    if (finalTimer2 != null) {
                        finalTimer2.cancel();
                    }

                    AnimationHelper.stopAnimation();
                }
            });
            timer.start();
            close.setOnTouchListener(new DeviceSecurity.TouchListener());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        // Dismisses first. In webview mode outside check mode, videoKind 1 opens the full-screen
        // draw ad with aid; otherwise rewardMode 3 loads the lucky-wheel rewarded video and passes
        // action on, and any other mode loads the red-packet video without it. In the remaining
        // cases rewardMode 3 defers to action, and anything else goes to the home feed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (webview && !AdConfigLoader.checkMode) {
                    if (videoKind == 1) {
                        DrawAdActivity.launch(aid, "看完视频", "最高翻50倍", "恭喜您获得海量元宝", 1);
                    } else {
                        if (rewardMode == 3) {
                            AdCallbacks.loadRewardVideoAd(aid, "lucky_wheel_ad_video", null, action);
                        } else {
                            AdCallbacks.loadRewardVideoAd(aid, "redpacket_ad_video", null);
                        }
                    }
                } else {
                    // rewardMode 3 calls action.onFinish() when an action is supplied;
                    // createRedPacketDialog always passes null, so nothing runs then.
                    if (rewardMode == 3) {
                        if (action != null) {
                            action.onFinish();
                        }
                    } else if (ActivityTracker.getInstance().getTopActivity() instanceof QubaHomeActivity) {
                        AccountManager.selectHomeTab("key_feed_flow");
                    } else {
                        Intent intent = new Intent(ActivityTracker.getInstance().getTopActivity(), QubaHomeActivity.class);
                        intent.putExtra("from", "invite_btn");
                        ActivityTracker.getInstance().getTopActivity().startActivity(intent);
                        ActivityTracker.getInstance().getTopActivity().finish();
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * Builds and returns an unshown coin-reward card whose close icon appears after a countdown.
     * Arguments land on views by code, not by name: desc fills reward_title, titleTxt fills
     * share_desc, title is HTML for share_title (hidden when empty), and descTxt is the ad name
     * passed to handleInviteAd. With gravity 1 the countdown reaching zero closes the card and
     * starts handleInviteAd by itself. The timer starts at creation, not at show().
     */
    public static Dialog createCountdownRewardDialog(int gravity, String title, String desc, final int coinAmount, final String titleTxt, final String descTxt, final ResultCallback callback, DialogInterface.OnDismissListener listener, final boolean watchAd, int extUnused, final int stage) {

        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        View content = View.inflate(ActivityTracker.getInstance().getTopActivity(), R.layout.dialog_coin_reward_frame, null);
        // 屏蔽无障碍服务对弹窗的操作
        content.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return true;
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            }
        });
        dialog.setContentView(content);

        dialog.setCancelable(false);
        TextView shareType = (TextView) dialog.findViewById(R.id.reward_title);
        TextView shareResult = (TextView) dialog.findViewById(R.id.reward_amount);
        TextView shareDesc = (TextView) dialog.findViewById(R.id.share_desc);
        TextView shareTitle = (TextView) dialog.findViewById(R.id.share_title);
        final ImageView close = (ImageView) dialog.findViewById(R.id.close);
        final TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);

        shareResult.setText("+" + coinAmount);
        shareType.setText(desc);
        shareTitle.setText(Html.fromHtml(title));
        shareTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        shareDesc.setText(titleTxt);

        View ivAnimation = dialog.findViewById(R.id.iv_animation);
        // The animation runs only when an ad will follow; the dismiss listener stops it either
        // way.
        if (watchAd) {
            AnimationHelper.startAnimation(ivAnimation);
        }

        tvTip.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        final int maxTime = 3;
        tvTip.setText(String.format("%d秒", maxTime));

        // Same counter scheme as the red-packet dialog: each tick shows count, acts when it is 0,
        // then decrements, and negative values make later ticks return at once.
        final CountdownUtil.Counter counter = new CountdownUtil.Counter(maxTime + 1);

        final CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    Logger3.log("reward_info", "onTick=" + counter.count);
                    if (counter.count < 0) {
                        return;
                    }

                    tvTip.setText(String.format("%d秒", counter.count));
                    if (counter.count == 0) {
                        tvTip.setVisibility(View.GONE);
                        close.setVisibility(View.VISIBLE);

                        // With gravity 1 the card closes itself: dismiss queues the dismiss
                        // listener, which cancels this timer, and the toast plus ad flow start
                        // just as a tap on share_desc would, with the same arguments.
                        if (gravity == 1) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            ToastUtil.show(QubaApplication.getContext(), "休息下看个视频赚点元宝吧，中途不能退出哦");
                            handleInviteAd(watchAd, descTxt, callback, stage);
                        }
                    }

                    counter.count--;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // Forwards to the caller's listener first, then cancels the countdown and stops the
        // animation, so closing by any path ends the timer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger3.log("reward_info", "onDismiss");
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
                if (timer != null) {
                    timer.cancel();
                }

                AnimationHelper.stopAnimation();
            }
        });

        timer.start();

        // share_desc is the claim button: it dismisses and runs the ad or navigation flow with the
        // same arguments as the automatic path.
        final boolean finalWatchAd = watchAd;
        shareDesc.setOnTouchListener(new DeviceSecurity.TouchListener());
        shareDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleInviteAd(finalWatchAd, descTxt, callback, stage);
            }
        });

        // The close icon only dismisses; no ad and no navigation follow.
        close.setOnTouchListener(new DeviceSecurity.TouchListener());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;

    }

    public static void showRateDialog(Context activity, DialogInterface.OnDismissListener listener) {
        // Returns at once, without ever calling listener, when RateHelper reports the app as
        // rated.
        if (RateHelper.isRated())
            return;
        final Dialog rateDialog = new Dialog(activity, R.style.Theme_Light_AppCompat_Dark_Dialog);
        rateDialog.setContentView(R.layout.dialog_rate);
        rateDialog.setCancelable(false);

        View cancelDialog = (ImageView) rateDialog.findViewById(R.id.cancel_dialog);
        TextView action_go_score = (TextView) rateDialog.findViewById(R.id.action_go_score);
        // Tracks the click, opens the store and marks the app rated before dismissing, so later
        // calls return early. The cancel icon only dismisses; listener, when given, runs on either
        // dismissal.
        action_go_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("click_goto_score");
                RateHelper.openAppStore();
                RateHelper.markRated();
                rateDialog.dismiss();
            }
        });

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        if (listener != null) {
            rateDialog.setOnDismissListener(listener);
        }

        rateDialog.show();

    }

    /**
     * Shows a centered custom toast with a cash row and a coin row; a row is hidden when its
     * amount is zero or negative, so (0, 0) gives a toast with both rows hidden. Nothing is shown
     * without a top activity or when it is finishing or destroyed, and any exception while
     * inflating or showing is swallowed.
     */
    public static void showRewardToast(int cash, int coin) {
        try {
            if (ActivityTracker.getInstance().getTopActivity() == null || ActivityTracker.getInstance().getTopActivity().isDestroyed() || ActivityTracker.getInstance().getTopActivity().isFinishing()) {
                return;
            }

            // The toast itself uses the application context, while its view is inflated from the
            // top activity.
            Toast toast = new Toast(QubaApplication.getContext());
            View view = LayoutInflater.from(ActivityTracker.getInstance().getTopActivity()).inflate(R.layout.dialog_toast_reward, null);
            TextView tvCash = (TextView) view.findViewById(R.id.tv_amount1);
            TextView tvCoin = (TextView) view.findViewById(R.id.tv_amount2);
            if (cash <= 0) {
                view.findViewById(R.id.ll_cash).setVisibility(View.GONE);
            }

            if (coin <= 0) {
                view.findViewById(R.id.ll_coin).setVisibility(View.GONE);
            }

            tvCoin.setText("+" + coin);
            tvCash.setText("+" + cash);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception e) {
        }

    }

    /**
     * Full-screen, non-cancelable prompt to bind WeChat. Its checkbox icon mirrors and toggles the
     * static agreed flag. The bind button sends a WeChat authorization request at once when
     * agreed; otherwise it opens the privacy dialog and sends the request only after acceptance
     * there, without setting agreed.
     */
    public static void showWeChatLoginDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_bind_wechat);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView close = (ImageView) dialog.findViewById(R.id.action_close);
        ImageView bindForNoSkip = (ImageView) dialog.findViewById(R.id.bind_for_no_ok);
        ImageView checkAgree = (ImageView) dialog.findViewById(R.id.iv_check_agree);
        // The initial icon reflects agreed as left by earlier dialogs in this process.
        if (agreed) {
            checkAgree.setImageResource(R.drawable.icon_big_gx_slt);
        } else {
            checkAgree.setImageResource(R.drawable.icon_big_gx_nor);
        }
        checkAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the shared flag and redraws the icon from the stored value, so icon and
                // flag stay in step.
                setAgreed(!isAgreed());
                if (isAgreed()) {
                    checkAgree.setImageResource(R.drawable.icon_big_gx_slt);
                } else {
                    checkAgree.setImageResource(R.drawable.icon_big_gx_nor);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bindForNoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreed()) {
                    dialog.dismiss();
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo requests the user-info scope; state is "state" plus the
                    // current milliseconds, so each request carries a different value. sendReq
                    // returning false means the request could not be handed to WeChat, which the
                    // toast reports as WeChat not being installed.
                    req.scope = "snsapi_userinfo";
                    req.state = "state" + System.currentTimeMillis();
                    if (!WeChatApiProvider.getInstance(context).getApi().sendReq(req)) {
                        Toast.makeText(context, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showPrivacyDialog(context, new AgreementCallback() {
                        @Override
                        public void onAgreed() {
                            // The binding dialog closes only after acceptance; cancelling the
                            // privacy dialog leaves it open for another try.
                            dialog.dismiss();
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "state" + System.currentTimeMillis();
                            if (!WeChatApiProvider.getInstance(context).getApi().sendReq(req)) {
                                Toast.makeText(QubaApplication.getContext(), "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // The two plain links open the same URLs as the privacy dialog's spans, without affecting
        // agreed.
        dialog.findViewById(R.id.agreement_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5WebviewActivity.start(context, AppConstants.userAgreementUrl);
            }
        });

        dialog.findViewById(R.id.privacy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5WebviewActivity.start(context, AppConstants.userRuleUrl);
            }
        });


        dialog.show();
    }

    /**
     * Shorthand for the coin card with the banner ad, amountType 0 (元宝), the layout's default icon
     * and no claim listener.
     */
    public static void showCoinRewardDialog(String title, int amount, String buttonText) {
        showCoinRewardDialog(true, title, amount, 0, buttonText, 0, null);
    }

    /** The article's golden egg: a coin reward, or cash in fen when the type is "cash". */
    public static void showEggReward(int amount, String desc, String type) {
        showCoinRewardDialog(true, desc, amount, "cash".equals(type) ? 1 : 0, "", 0, null);
    }

    /**
     * Shows a non-cancelable reward card on the top activity. With showAd true a banner is
     * requested for the ad area, and every ad callback touches views only while the dialog is
     * still showing, since the ad may arrive after the card was closed. E.g. showEggReward(150,
     * desc, "cash") gives amountType 1, so the 元 branch runs.
     */
    public static void showCoinRewardDialog(boolean showAd, String title, int amount, int amountType, String buttonText, int iconRes, final View.OnClickListener listener) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        final Dialog dialog = new Dialog(activity, R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(View.inflate(activity, R.layout.dialog_coin_reward, null));
        dialog.setCancelable(false);

        TextView shareType = (TextView) dialog.findViewById(R.id.reward_title);
        TextView shareResult = (TextView) dialog.findViewById(R.id.reward_amount);
        TextView shareUnit = (TextView) dialog.findViewById(R.id.reward_unit);
        TextView shareDesc = (TextView) dialog.findViewById(R.id.share_desc);
        LinearLayout receiveLayout = (LinearLayout) dialog.findViewById(R.id.ll_receive);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        shareType.setText(title);
        // 类型 1、2 按分显示为元，其余显示元宝
        if (amountType == 0) {
            shareResult.setText("+" + amount);
            shareUnit.setText("元宝");
        } else if (amountType != 1 && amountType != 2) {
            shareResult.setText("+" + amount);
            shareUnit.setText("元宝");
        } else {
            // Unlike the 元宝 branches, the formatted amount carries no + prefix.
            shareResult.setText(MoneyFormat.divide(amount, 100L, 2).toString());
            shareUnit.setText("元");
        }
        shareDesc.setText(buttonText);

        final FrameLayout adContainer = (FrameLayout) dialog.findViewById(R.id.ad_container);
        final FrameLayout adLayout = (FrameLayout) dialog.findViewById(R.id.ad_layout);
        // Unlike the countdown dialogs, the close icon is visible at once and the tip is hidden.
        tvTip.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);

        ImageView rewardImage = (ImageView) dialog.findViewById(R.id.iv_reward);
        // 0 keeps the layout's image.
        if (iconRes != 0) {
            rewardImage.setImageResource(iconRes);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AnimationHelper.stopAnimation();
            }
        });

        // The listener runs before dismiss, so it sees the dialog still open.
        receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (showAd) {
            // Banner request for slot id 15100 with an express view size of 270 by 0.
            AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
            builder.setSlotId(15100L);
            builder.setExpressViewSize(270.0F, 0.0F);
            AdRequest slotConfig = builder.build();
            AdManager2.getInstance().loadBannerAd(slotConfig, new AdCallbacks.AdCallback() {
                @Override
                public void onViewReady(View adView) {
                    Logger3.log("TTAdHelper", "loadInsertScreenAd onRenderSuccess");
                    // Shows the ad only while the dialog is up; the container is cleared first so
                    // repeated renders never stack ad views.
                    if (dialog.isShowing() && adContainer != null && adLayout != null) {
                        Analytics.track("openRedTaskAD");
                        adLayout.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                }

                @Override
                public void onFailed() {
                    Logger3.log("TTAdHelper", "loadInsertScreenAd onAdFailed");
                    // A failed load empties and hides the ad area so the card shows no blank
                    // frame.
                    if (dialog.isShowing()) {
                        if (adContainer != null && adLayout != null) {
                            adContainer.removeAllViews();
                            adLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onResult(boolean visible) {
                    // visible switches the whole ad area between VISIBLE and GONE.
                    Logger3.log("TTAdHelper", "loadInsertScreenAd visible=" + visible);
                    if (dialog.isShowing()) {
                        if (adLayout != null) {
                            adLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onClosed() {
                }
            });
        }
        dialog.show();
    }

    /**
     * Full-screen, non-cancelable guide that shows the user's coin count and an approximate cash
     * value; the withdraw button closes it and opens the personal center, and the close icon only
     * dismisses.
     */
    public static void showWithdrawGuideDialog() {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_withdraw_guide);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        TextView tvCoinCount = (TextView) dialog.findViewById(R.id.tv_coin_count);
        TextView tvCashAmount = (TextView) dialog.findViewById(R.id.tv_amount2);
        ImageView btnWithdraw = (ImageView) dialog.findViewById(R.id.btn_claim);
        TextView tvHint = (TextView) dialog.findViewById(R.id.tv_hint);

        // 高亮提示中的金额
        SpannableString hint = new SpannableString(tvHint.getText());
        // The layout's hint text must contain 满0.3元: its index is searched and the span covers
        // exactly that phrase's 5 characters (满, 0, ., 3, 元).
        int indexOf = tvHint.getText().toString().indexOf("满0.3元");
        hint.setSpan(new ForegroundColorSpan(Color.parseColor("#F70000")), indexOf, indexOf + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(hint);

        FontUtil.applyFont(desc);
        FontUtil.applyFont(tvCoinCount);
        FontUtil.applyFont(tvCashAmount);

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountManager.openPersonCenter();
            }
        });

        dialog.findViewById(R.id.action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both values read AccountManager.userInfo.coin at build time; the cash figure is the coin
        // count passed to MoneyFormat.divide with 10000 and 2, wrapped as 约…元.
        tvCoinCount.setText("" + AccountManager.userInfo.coin);
        tvCashAmount.setText("约" + MoneyFormat.divide(AccountManager.userInfo.coin, 10000L, 2) + "元");
        dialog.show();
    }


    public static Dialog showWithdrawSuccessDialog(Context context, double amount, String gravity) {

        // The withdraw sound plays before the dialog is built, even though the dialog appears
        // afterwards.
        AdManager.getInstance().play(context, R.raw.answer_success_withdraw);

        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_song_guess_success);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView shareResult = (TextView) dialog.findViewById(R.id.share_result);
        TextView shareType = (TextView) dialog.findViewById(R.id.tvtip1);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content_tv);

        ImageView shareIcon = (ImageView) dialog.findViewById(R.id.share_icon);
        // amount is a double and uses its default string form, e.g. 0.5 shows as 0.5元 and 1 as
        // 1.0元.
        shareResult.setText(amount + "元");

        // Exactly "coinWithdraw" picks the coin icon and tip; any other value takes the other set.
        if (gravity.equals("coinWithdraw")) {
            shareIcon.setBackgroundResource(R.drawable.xsm_icon_coin);
            shareType.setText("看广告得元宝，无门槛提现哦~");
        } else {
            shareIcon.setBackgroundResource(R.drawable.jinbi_icon_zt);
            shareType.setText("完成更多打卡,继续提现哦~");
        }

        TextView withdraw_success_continue = (TextView) dialog.findViewById(R.id.withdraw_success_continue);
        // Exactly 0.5 on an unrated app turns the button into a rating prompt; the click handler
        // repeats the same test, so label and action match as long as the rating state does not
        // change in between.
        if (amount == 0.5 && !RateHelper.isRated()) {
            withdraw_success_continue.setText("去好评");
        } else {
            withdraw_success_continue.setText("继续赚钱");
        }


        FontUtil.applyFont(shareResult);
        FontUtil.applyFont(withdraw_success_continue);
        FontUtil.applyFont(tvContent);

        withdraw_success_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating path: open the store and mark rated; every other case switches to the
                // feed tab. Either way the dialog then closes.
                if (amount == 0.5 && !RateHelper.isRated()) {
                    RateHelper.openAppStore();
                    RateHelper.markRated();
                } else {
                    AccountManager.selectHomeTab("key_feed_flow");

                }

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.withdraw_success_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }


    public static void showRedPacketResultDialog(Context context, DialogInterface.OnDismissListener listener) {
        // Like showRateDialog, the whole dialog, listener included, is skipped once the app is
        // rated.
        if (RateHelper.isRated())
            return;


        final Dialog rateDialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);
        rateDialog.setContentView(R.layout.dialog_upgrade_compete);
        rateDialog.setCancelable(false);

        ImageView cancelDialog = (ImageView) rateDialog.findViewById(R.id.cancel_dialog);
        TextView actionGoScore = (TextView) rateDialog.findViewById(R.id.action_go_red_packet);
        actionGoScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the red-packet tab, starts the home activity and finishes whatever
                // activity is on top, then dismisses.
                AccountManager.selectHomeTab("key_red_packet");
                Intent intent = new Intent(ActivityTracker.getInstance().getTopActivity(), QubaHomeActivity.class);
                ActivityTracker.getInstance().getTopActivity().startActivity(intent);
                ActivityTracker.getInstance().getTopActivity().finish();
                rateDialog.dismiss();
            }
        });

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        if (listener != null) {
            rateDialog.setOnDismissListener(listener);
        }

        rateDialog.show();
    }


    /**
     * 退出弹窗
     */
    public static Dialog showDrawExitDialog(final int i, final int m) {
        // Builds an unshown, non-cancelable exit prompt; the caller shows it. It is tracked when
        // built, even if never shown.
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_linggan_exit);
        dialog.setCancelable(false);
        TextView share_text_root = (TextView) dialog.findViewById(R.id.share_text_root);
        // m 0 formats begin_count and m 1 drawed_count with i as a string; any other m leaves the
        // layout's text.
        if (m == 0) {
            share_text_root.setText(QubaApplication.getContext().getResources().getString(R.string.begin_count, "" + i));
        } else if (m == 1) {
            share_text_root.setText(QubaApplication.getContext().getResources().getString(R.string.drawed_count, "" + i));
        }

        TextView cancelText = (TextView) dialog.findViewById(R.id.share_desc);

        TextView to_exit = (TextView) dialog.findViewById(R.id.to_exit);
        Analytics.track("showDrawExitDialog");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Confirming dismisses and finishes whatever activity is on top at that moment.
        to_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Analytics.track("drawExitDialog");
                ActivityTracker.getInstance().getTopActivity().finish();

            }
        });

        return dialog;
    }


    /**
     * 带倒数的确认框
     */
    public static Dialog createCountdownConfirmDialog(Context context, String title, String desc, String okText, DialogInterface.OnDismissListener listener, final View.OnClickListener listener1) {

        // Shows itself and returns a confirm card whose close icon appears after the same
        // countdown as the other countdown dialogs, with an "s" suffix in the tip instead of 秒.
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_confirm_withdraw);


        TextView tvDesc = (TextView) dialog.findViewById(R.id.confirm_title);
        final TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        final ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView tvOk = (TextView) dialog.findViewById(R.id.share_desc);

        tvDesc.setText(desc);
        tvOk.setText(okText);

        dialog.setCanceledOnTouchOutside(false);
        // This listener is replaced by the wrapper set below, which forwards to it, so listener
        // still runs once per dismissal.
        dialog.setOnDismissListener(listener);

        tvTip.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        final int maxTime = 3;
        tvTip.setText(String.format("%ds", maxTime));

        final CountdownUtil.Counter counter = new CountdownUtil.Counter(maxTime + 1);

        // Same endless 1000 ms ticker as the other countdown dialogs: it shows count, reveals
        // close at 0, decrements, and does nothing once count is negative.
        final CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    Logger3.log("reward_info", "onTick=" + counter.count);
                    if (counter.count < 0) {
                        return;
                    }

                    tvTip.setText(String.format("%ds", counter.count));
                    if (counter.count == 0) {
                        tvTip.setVisibility(View.GONE);
                        close.setVisibility(View.VISIBLE);
                    }

                    counter.count--;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {

            }
        };

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
                // Cancelling here is what stops the ticker; it would otherwise outlive the dialog.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        timer.start();

        // The OK area dismisses and then calls listener1, if given; the close icon only dismisses.
        dialog.findViewById(R.id.double_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener1 != null) {
                    listener1.onClick(v);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Same guard and silent failure as showRewardToast, but with one HTML-formatted line; callers
     * embed font tags for color and br for line breaks, which Html.fromHtml renders.
     */
    public static void showHtmlToast(String str) {
        try {
            if (ActivityTracker.getInstance().getTopActivity() == null || ActivityTracker.getInstance().getTopActivity().isDestroyed() || ActivityTracker.getInstance().getTopActivity().isFinishing()) {
                return;
            }

            Toast toast = new Toast(QubaApplication.getContext());
            View view = LayoutInflater.from(ActivityTracker.getInstance().getTopActivity()).inflate(R.layout.dialog_toast_reward1, null);
            TextView tvCash = (TextView) view.findViewById(R.id.tvtip1);
            tvCash.setText(Html.fromHtml(str));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception e) {
        }

    }


    /**
     * 首页弹窗
     */
    public static Dialog showHomeRewardDialog(ExtraReward extraRewardInfo, int inviteBtn, boolean homeTaskAward, boolean watchVideo) {
        // Full-screen, non-cancelable home reward card with coin and cash texts and two HTML
        // labels. keep_submit and ll_fbdl can both lead, after dismissal, to a rewarded video
        // through handleInviteAd at stage 2, whose callback asks the server for the red packet
        // with inviteBtn and posts the returned amounts; keep_submit does so only when
        // homeTaskAward is set, under its own ad name.
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_sign_toady_result);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.content_tv);
        TextView tvCoin = (TextView) dialog.findViewById(R.id.tv_amount1);
        TextView tvCash = (TextView) dialog.findViewById(R.id.tv_amount2);

        LinearLayout llFbdl = (LinearLayout) dialog.findViewById(R.id.ll_fbdl);
        TextView tvZq = (TextView) dialog.findViewById(R.id.keep_submit);
        TextView tvNext = (TextView) dialog.findViewById(R.id.tv_next);

        tvCoin.setText("+" + extraRewardInfo.getCoinText());
        tvCash.setText("+" + extraRewardInfo.getCashText());

        tvZq.setText(Html.fromHtml(extraRewardInfo.getTitleText()));
        tvNext.setText(Html.fromHtml(extraRewardInfo.getDescText()));

        FontUtil.applyFont(tvTitle);
        FontUtil.applyFont(tvCoin);
        FontUtil.applyFont(tvCash);
        FontUtil.applyFont((TextView) dialog.findViewById(R.id.tv_unit));

        tvZq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With homeTaskAward the keep_submit label runs the forced-video variant
                // ks_video_home_force.
                if (homeTaskAward) {
                    handleInviteAd(true, "ks_video_home_force", new ResultCallback() {
                        @Override
                        public void call(Object result) {
                            Logger3.log("UAD", "gotoWatchVideo call");
                            // fetchRedPacket runs asynchronously and only success is handled:
                            // data.rewardCash and data.rewardCoin become the event's cash and
                            // coin, 0 for an absent key, and user info is refreshed. A reply
                            // without a data object or that is not valid JSON throws inside the
                            // try and is dropped, so no event is posted; onFailure ignores errors.
                            ApiClient.getInstance().getService().fetchRedPacket(inviteBtn).enqueue(new ApiCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Logger3.log("UAD", "redPacketExtra :" + result);

                                            try {
                                                JSONObject json = new JSONObject(result);
                                                int cash = json.optJSONObject("data").optInt("rewardCash");
                                                int coin = json.optJSONObject("data").optInt("rewardCoin");
                                                EventBus.getDefault().post(new CashRewardEvent(1, cash, coin));
                                                AccountManager.getInstance().refreshUserInfo();

                                            } catch (Exception e) {

                                            }

                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    }
                            );
                        }
                    }, 2);
                } else {
                    // Without homeTaskAward no ad is needed: a positive cash amount is posted as a
                    // CashRewardEvent with 0 coins, and with watchVideo a half-screen video with
                    // 16100 follows without a listener.
                    if (extraRewardInfo.getCashAmount() > 0) {
                        EventBus.getDefault().post(new CashRewardEvent(1, extraRewardInfo.getCashAmount(), 0));
                    }

                    if (watchVideo) {
                        AdCallbacks.showHalfFullVideoAd(16100, (AdCallbacks.RewardAdListener) null);
                    }
                }

            }
        });

        llFbdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Same flow as keep_submit's ad path, differing only in the ad name ks_video_home;
                // it runs regardless of homeTaskAward.
                handleInviteAd(true, "ks_video_home", new ResultCallback() {
                    @Override
                    public void call(Object result) {
                        Logger3.log("UAD", "gotoWatchVideo call");
                        ApiClient.getInstance().getService().fetchRedPacket(inviteBtn).enqueue(new ApiCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Logger3.log("UAD", "redPacketExtra :" + result);

                                        try {
                                            JSONObject json = new JSONObject(result);
                                            int cash = json.optJSONObject("data").optInt("rewardCash");
                                            int coin = json.optJSONObject("data").optInt("rewardCoin");

                                            EventBus.getDefault().post(new CashRewardEvent(1, cash, coin));
                                            AccountManager.getInstance().refreshUserInfo();

                                        } catch (Exception e) {

                                        }

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                }
                        );
                    }
                }, 2);
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Full-screen, non-cancelable offer where tapping anywhere on root dismisses and starts a
     * rewarded video via handleInviteAd (stage 2, ad name song_guess_withdraw). Its callback asks
     * the server for the withdraw chance of info.type and shows the outcome through
     * createRewardDialog. action_close only dismisses.
     */
    public static Dialog showWithdrawChanceDialog(QuestionEntity.WithdrawInfo info) {
        final Dialog dialog = new Dialog(ActivityTracker.getInstance().getTopActivity(), R.style.Theme_Light_AppCompat_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_withdraw_chance);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.desc);
        TextView tvDesc = (TextView) dialog.findViewById(R.id.tv_desc);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        LinearLayout root = (LinearLayout) dialog.findViewById(R.id.root);

        tvTitle.setText(info.title);
        tvDesc.setText(info.desc);
        tvSubmit.setText(info.bnt_text);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                handleInviteAd(true, "song_guess_withdraw", new ResultCallback() {
                    @Override
                    public void call(Object result) {
                        Logger3.log("UAD", "gotoWatchVideo call");
                        // Same asynchronous pattern as the red-packet fetch: only success is
                        // handled and a malformed reply is dropped silently.
                        ApiClient.getInstance().getService().fetchWithdrawChance(info.type).enqueue(new ApiCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Logger3.log("UAD", "showWithdrawChanceDialog :" + result);

                                        try {
                                            JSONObject json = new JSONObject(result);
                                            // optString yields empty strings for missing keys, so
                                            // the result dialog still opens with blank fields; the
                                            // button text is read from the key btn_Text with that
                                            // exact casing.
                                            String reward_type = json.optJSONObject("data").optString("reward_type");
                                            String reward = json.optJSONObject("data").optString("reward");
                                            String reward_desc = json.optJSONObject("data").optString("reward_desc");
                                            String btn_Text = json.optJSONObject("data").optString("btn_Text");

                                            // The sound and the result dialog both use the
                                            // activity on top when the reply arrives, not the one
                                            // that showed the offer.
                                            AdManager.getInstance().play(ActivityTracker.getInstance().getTopActivity(), R.raw.reward_received);
                                            AccountManager.getInstance().refreshUserInfo();
                                            // createRewardDialog already shows the dialog, so the
                                            // listener is attached to a visible dialog; closing it
                                            // posts a RefreshEvent. This local dialog shadows the
                                            // outer one, which was dismissed before the ad.
                                            Dialog dialog = createRewardDialog(reward_type, reward, reward_desc, btn_Text);
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    EventBus.getDefault().post(new RefreshEvent());
                                                }
                                            });

                                        } catch (Exception e) {

                                        }

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                }
                        );
                    }
                }, 2);
            }
        });


        dialog.findViewById(R.id.action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Analytics.track("withdrawChanceDialog");
        dialog.show();

        return dialog;
    }

    /**
     * Builds and shows a full-screen, non-cancelable result card on the top activity, then returns
     * it. amount is shown verbatim; coin and cash pick icon sets, and any other type reveals
     * share_flag with its own icon.
     */
    public static Dialog buildRewardDialog(String rewardType, String amount, String resultMsg, String btnText) {
        final Context context = ActivityTracker.getInstance().getTopActivity();
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_AppCompat_Dark_Dialog);

        dialog.setContentView(R.layout.dialog_reward_result);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置黑暗度
        lp.dimAmount = 0.8f;
        lp.width = -1;
        lp.height = -1;
        //把属性设置给窗体
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final ImageView iconView = (ImageView) dialog.findViewById(R.id.coin_icon);

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_icon_animation);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        if (animation != null) {
            iconView.startAnimation(animation);
        } else {
            iconView.setAnimation(animation);
            iconView.startAnimation(animation);
        }

        TextView shareType = (TextView) dialog.findViewById(R.id.share_type);
        // resultMsg is rendered as HTML and hidden entirely when null or empty.
        if (!TextUtils.isEmpty(resultMsg)) {
            shareType.setText(Html.fromHtml(resultMsg));
            shareType.setVisibility(View.VISIBLE);
        } else {
            shareType.setVisibility(View.GONE);
        }


        TextView shareResult = (TextView) dialog.findViewById(R.id.share_result);
        ImageView shareIcon = (ImageView) dialog.findViewById(R.id.conins_icon);
        shareResult.setText(amount);

        if ("coin".equals(rewardType)) {
            // The coin branch sets the image content while the cash and other branches set the
            // background, so the two draw on different layers of the ImageView.
            shareIcon.setImageResource(R.drawable.xmlbhb_icon_jinbi);
            Drawable nav_up = context.getResources().getDrawable(R.drawable.xsm_icon_coin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            shareResult.setCompoundDrawables(nav_up, null, null, null);
        } else if ("cash".equals(rewardType)) {
            shareIcon.setBackgroundResource(R.drawable.xmhb_icon_yuan1);
            Drawable nav_up = context.getResources().getDrawable(R.drawable.jinbi_icon_zt);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            shareResult.setCompoundDrawables(nav_up, null, null, null);
        } else {
            dialog.findViewById(R.id.share_flag).setVisibility(View.VISIBLE);
            shareIcon.setBackgroundResource(R.drawable.icon_ddz_ccg);
        }


        TextView keepSubmit = (TextView) dialog.findViewById(R.id.triple);
        keepSubmit.setText(btnText);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (iconView != null)
                    iconView.clearAnimation();

            }
        });

        dialog.findViewById(R.id.double_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Only the withdraw type goes on to the personal center. rewardType must be
                // non-null here; the server path passes optString values, which are never null.
                if (rewardType.equals("withdraw")) {
                    AccountManager.openPersonCenter();
                }
            }
        });

        // keep_record only dismisses, without the withdraw redirect.
        dialog.findViewById(R.id.keep_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Shared exit of the countdown and home reward cards: watchAd picks between an ad flow and a
     * jump to the home feed. In the video branch titleTxt serves as the analytics event, the ad
     * name and the key for choosing the slot.
     */
    public static void handleInviteAd(boolean watchAd, String titleTxt, ResultCallback callback, int stage) {
        if (watchAd) {
            // Stage 1 always opens the full-screen draw ad with slot 13100, and the callback is
            // not passed on. Any other stage plays a video whose slot comes from
            // getFallbackAdId(titleTxt) and reports back through callback.
            if (stage == 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("ad_type", titleTxt);
                DrawAdActivity.launch(13100, "看完视频", "最高翻50倍", "恭喜您获得海量元宝", 2);
            } else {
                Analytics.track(titleTxt);
                HashMap<String, String> map = new HashMap<>();
                map.put("ad_type", titleTxt);
                AdCallbacks.loadRewardVideoAd(AdCallbacks.getFallbackAdId(titleTxt), titleTxt, callback);
            }
        } else {
            // Without an ad, the home activity on top only switches to the feed tab; any other top
            // activity starts the home activity with from=invite_btn, and getTopActivity() is then
            // finished so the user lands on the home screen.
            if (ActivityTracker.getInstance().getTopActivity() instanceof QubaHomeActivity) {
                AccountManager.selectHomeTab("key_feed_flow");
            } else {
                Intent intent = new Intent(ActivityTracker.getInstance().getTopActivity(), QubaHomeActivity.class);
                intent.putExtra("from", "invite_btn");
                ActivityTracker.getInstance().getTopActivity().startActivity(intent);
                ActivityTracker.getInstance().getTopActivity().finish();
            }
        }
    }

    public static void showRewardNotice(Context context, String message, RewardCallback callback) {
    }

}
