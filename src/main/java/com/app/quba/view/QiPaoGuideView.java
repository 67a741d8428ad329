/*
 * Shows a floating bubble button that bobs up and down and, when tapped, asks the server for a
 * bubble task. The response is parsed with Gson into guideData. A missing body, a code other than
 * 1, a parse error or a network failure hides the whole view. A non-empty message is shown as an
 * HTML toast instead. Otherwise the view stays visible and reportHomeBubble may open a reward
 * dialog. The float loop starts from initView and is paused and resumed on detach and attach
 * through the floatStopped flag, which the animators' end listeners also read.
 */
package com.app.quba.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.quba.R;
import com.google.gson.Gson;

import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.ApiResponse2;
import app.ads.Logger3;
import app.ads.RewardDialogs;
import app.ads.RewardDialogs2;

public class QiPaoGuideView extends RelativeLayout {
    public ImageView bubbleIcon;
    public RelativeLayout bubbleLayout;
    /**
     * Holds the last parsed getQipaoTask response; reportHomeBubble reads its data field.
     */
    public ApiResponse2 guideData;
    /**
     * Both animators are kept in fields so the attach and detach callbacks can reach the loop that
     * startFloatAnimation builds.
     */
    private ObjectAnimator floatAnimator;
    private ObjectAnimator floatAnimator2;
    /**
     * Set on detach and cleared on reattach; both end listeners read it, and while it is true
     * neither animator starts the other.
     */
    private boolean floatStopped;

    public QiPaoGuideView(Context context) {
        this(context, null);
    }

    public QiPaoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_qipao_guide_view, this);
        bubbleIcon = findViewById(R.id.qiipao_home_btn_iv);
        bubbleLayout = findViewById(R.id.qipao_home_btn_rl);
        // startFloatAnimation animates bubbleLayout, so it must run after the findViewById calls
        // above.
        startFloatAnimation();
        bindClick();
    }

    public final void bindClick() {
        bubbleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiClient.getInstance().getDefaultService().getQipaoTask().enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger3.log("withdraw", "getQipaoTask result=" + result);
                        try {
                            guideData = new Gson().fromJson(result, ApiResponse2.class);
                            // Code 1 is the only value treated as success; anything else hides the
                            // bubble.
                            if (null == guideData || guideData.code != 1) {
                                setVisibility(View.GONE);
                                return;
                            }
                            // A server message takes precedence: it is shown as a toast, and the
                            // reward dialog is skipped.
                            if (!TextUtils.isEmpty(guideData.message)) {
                                RewardDialogs.showHtmlToast(guideData.message);
                                return;
                            }
                            setVisibility(View.VISIBLE);
                            reportHomeBubble();
                        } catch (Exception e) {
                            setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result) {
                        Logger3.log("withdraw", "getQipaoTask ret=" + code + " result:" + result);
                        setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    public final void reportHomeBubble() {
        // Only the homeBubble reward type opens the simple reward dialog; other types do nothing
        // here.
        if ("homeBubble".equals(guideData.data.rewardType)) {
            RewardDialogs2.showSimpleRewardDialog(guideData.data);
        }
    }

    public final void startFloatAnimation() {
        // oa holds still for 1 s (0 to 0), and oa2 rises 50 px and returns in 1 s. Each one starts
        // the other on end, giving an endless pause-then-bob loop. The loop stops while the view
        // is detached and starts again when it is attached.
        final ObjectAnimator oa = ObjectAnimator.ofFloat(bubbleLayout, "translationY", 0f, 0f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(bubbleLayout, "translationY", 0f, -50f, 0f);
        floatAnimator = oa;
        floatAnimator2 = oa2;

        oa.setDuration(1000);
        oa2.setDuration(1000);
        oa.setInterpolator(new LinearInterpolator());
        oa2.setInterpolator(new LinearInterpolator());

        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!floatStopped) {
                    oa2.start();
                }
            }
        });
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!floatStopped) {
                    oa.start();
                }
            }
        });

        oa.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach does nothing, because initView already started the loop and
        // floatStopped starts false. Later attaches restart the loop from the still phase.
        if (floatStopped && floatAnimator != null) {
            floatStopped = false;
            floatAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before cancelling because cancel also fires onAnimationEnd. With the
        // flag already true, the listeners do not start the partner animator, so the loop actually
        // stops.
        floatStopped = true;
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
        if (floatAnimator2 != null) {
            floatAnimator2.cancel();
        }
    }
}
