/*
 * Runs a quiz-for-reward screen that loops one question at a time: watchAd fetches a question,
 * loadQuestion parses it, and showAnswers plus bindViews render it, then an ad is loaded under the
 * question's key. Tapping an answer goes through chooseAnswer to submitAnswer, which opens a
 * reward dialog; every AnswerCallback method then calls watchAd again to fetch the next question.
 * A separate danmu feed is fetched by loadDanmu and driven by a CountDownTimer that feeds elapsed
 * milliseconds to the DanmuView. requestedId and loadedId decide whether a page that becomes
 * visible resumes its ad or loads a new one. When AdConfigLoader.checkMode is set, the money UI is
 * hidden and the danmu feed is skipped.
 */
package app.ads;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.task.danmu.DanmuAdapter;
import com.app.quba.task.danmu.DanmuData;
import com.app.quba.task.danmu.DanmuItem;
import com.app.quba.task.danmu.DanmuView;
import com.app.quba.view.IncomeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle hooks pause and resume the ad and the danmu timer, while the network callbacks drive
 * the question loop.
 */
public class AnswerMoneyFragment extends BaseFragment {
    public TextView tipsText, doneText, totalText, amountText, titleText;
    public TextView coinText;
    /**
     * Set just before an answer request is sent and cleared in submitAnswer or onFailure;
     * chooseAnswer ignores taps while it is set, so only one answer request runs at a time.
     */
    public AtomicBoolean submitting = new AtomicBoolean(false);
    public Handler handler = new Handler();
    /**
     * Created by startCountTimer only after the danmu list loads, so it stays null when the list
     * fails or checkMode is set; each lifecycle call below checks it before use.
     */
    public CountDownTimer countTimer;
    /**
     * Stays true until onCreateView runs. setUserVisibleHint can arrive before the views exist,
     * and this flag keeps it from styling the status bar or acting on ads too early.
     */
    public boolean pendingLoad = true;
    public QuestionEntity question;
    public View rootView;
    public AnswerCallback jumpCallback = new AnswerCallback(this);
    public ProgressBar progressBar;
    public AdManager adManager;
    /**
     * loadedId takes the question key in loadQuestion, and both fields take the same key in
     * loadAdForQuestion. The ad is resumed only when they are non-empty and equal. Example: with
     * requestedId "k1" and a new question key "k2", they differ, so the next visibility change
     * loads an ad instead of resuming one.
     */
    public String requestedId, loadedId;
    public DanmuView danmuView;
    public IncomeView incomeView;
    public LottieAnimationView rewardAnimation;
    public ImageView redIcon;
    /**
     * Filled from the last successful submit. "cash" picks the money Lottie asset, and anything
     * else picks the coin asset. The animation-end handler instead tests for "coin", ignoring
     * case.
     */
    public String rewardType;
    public ImageView bannerView;
    public View contentView;
    public ImageView spinnerView;//旋转的
    //问题列表
    public RecyclerView answerList;
    public AnswerAdapter answerAdapter;
    public List<QuestionEntity.Answer> answers;
    public Random random;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_answer_money, container, false);

        // Cleared before any view work so that later visibility hints are allowed to act.
        pendingLoad = false;
        initViews();

        // The first fetch passes an empty question id, while later fetches pass "0".
        watchAd("0", "");

        initDanmu();
        // Registered last and unregistered in onDestroyView; any RefreshEvent refetches a question
        // with the same arguments as this first load.
        EventBus.getDefault().register(this);
        return rootView;
    }

    public final void initDanmu() {
        // In check mode danmuView and random are never set. Every later danmu path therefore has
        // to null-check danmuView.
        if (AdConfigLoader.checkMode) {
            return;
        }
        random = new Random();
        DanmuAdapter danmuAdapter = new DanmuAdapter(getActivity());
        danmuView = rootView.findViewById(R.id.danmu_area);
        danmuView.setAdapter(danmuAdapter);
        danmuView.setSpeed(4);
        danmuView.setGravity(7);

        loadDanmu();
    }

    @Override
    public String getPageName() {
        return "p_answer_money";
    }


    public final void onDataBound() {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.status_bar_color)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the ad, drops any handler messages and ends the long spinner rotation so none of
        // them outlive the view, then unregisters from EventBus to pair with onCreateView.
        super.onDestroyView();
        if (adManager != null) {
            adManager.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (spinnerView != null) {
            spinnerView.clearAnimation();
        }

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        watchAd("0", "");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing the ad and cancelling the timer here is undone in onResume.
        pauseAd();
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initStatusBar();

        // Resume only an ad already loaded for the current question key; otherwise nothing is
        // loaded until a visibility hint arrives or showAnswers schedules a load.
        if (!TextUtils.isEmpty(loadedId) && loadedId.equals(requestedId)) {
            resumeAd();
        }
        if (countTimer != null) {
            // CountDownTimer.start() counts again from the full 100000 ms, so the elapsed time fed
            // to the danmu restarts from zero after every resume.
            countTimer.start();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initViews() {
        // Check mode hides the tips, the red-packet display, the exchange button and the ad
        // container, but every view is still bound below.
        if (AdConfigLoader.checkMode) {
            rootView.findViewById(R.id.tips_view).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.red_show).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_exchange).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_money_ad).setVisibility(View.GONE);
        }
        FrameLayout layoutMoneyAd = rootView.findViewById(R.id.layout_money_ad);
        incomeView = rootView.findViewById(R.id.income_tv);
        rewardAnimation = rootView.findViewById(R.id.animation_reward);
        bannerView = rootView.findViewById(R.id.banner_ad);
        // When the reward animation ends, it is hidden and a slide animation plays on the coin or
        // cash label, chosen by rewardType.
        rewardAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rewardAnimation.setVisibility(View.GONE);

                Animation translateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_ruler_action);
                if ("coin".equalsIgnoreCase(rewardType)) {
                    rootView.findViewById(R.id.desc_coin).startAnimation(translateAnim);
                } else {
                    rootView.findViewById(R.id.desc_rmb).startAnimation(translateAnim);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        RelativeLayout rlAdMoney = rootView.findViewById(R.id.rl_ad_money);
        adManager = AdManager.getInstance();
        bindTextViews();

        contentView = rootView.findViewById(R.id.answer_content);
        answerList = rootView.findViewById(R.id.rv_answer);
        answers = new ArrayList<>();
        answerAdapter = new AnswerAdapter(getActivity(), answers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        answerList.setLayoutManager(linearLayoutManager);
        answerList.setAdapter(answerAdapter);

        spinnerView = rootView.findViewById(R.id.spinner_view);
        ImageLoader2.load(spinnerView, R.mipmap.red_spinner);
        // Rotates about its own center, one turn every 6000 ms, repeated 100000 times (about
        // 600,000,000 ms in all); setFillAfter keeps the last angle.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(100000);
        rotateAnimation.setFillAfter(true);
        spinnerView.startAnimation(rotateAnimation);
    }

    public final void loadDanmu() {
        if (AdConfigLoader.checkMode) {
            return;
        }
        // Success needs code 1 and a "data" array. A missing array throws when its length is read,
        // and the catch below only logs it, so the timer is not started.
        ApiClient.getInstance().getService().getDanmuList().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger3.info("loadDanmu =" + response);
                    JSONObject jo = new JSONObject(response);
                    if (jo.optInt("code") == 1) {
                        JSONArray jsonArray = jo.optJSONArray("data");
                        Logger3.info("loadDanmu data.length() =" + jsonArray.length());
                        List<DanmuData> danmuList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jitem = jsonArray.optJSONObject(i);
                            DanmuItem danmuItem = new DanmuItem();
                            danmuItem.setType(0);
                            // Items are staggered 3000 ms apart from a 1500 ms start: i=0 at 1500,
                            // i=1 at 4500, i=2 at 7500. The timer spans 100000 ms, so i=33 (100500
                            // ms) falls past its range.
                            danmuItem.setTime((long) (i * 3000 + 1500));
                            // Each item's text is HTML font markup that puts the nick and msg in a
                            // highlight color between fixed congratulation words.
                            danmuItem.setText("<font color='#945104'>恭喜</font><font color='#FA2A00'>" + jitem.optString("nick") + "</font><font color='#945104'>成功</font><font color='#FA2A00'>" + jitem.optString("msg") + "</font>");
                            danmuItem.setImageUrl(jitem.optString("img"));
                            danmuList.add(danmuItem);
                        }
                        if (getDanmuView() != null) {
                            getDanmuView().setItems(danmuList);
                        }
                        // The timer starts only after the items are set, because it feeds their
                        // elapsed time.
                        startCountTimer();
                    }
                } catch (Exception e) {
                    Logger3.error("AnswerMoneyFragment", "loadDanmu error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    public final void pauseAd() {
        if (adManager != null) {
            adManager.stop();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // status bar styling needs the view, hence the pendingLoad check.
        if (isVisibleToUser && !pendingLoad) {
            initStatusBar();
        }
        // Ad handling waits until both the manager and a question exist. A visible page resumes an
        // ad whose key matches, or loads one; a hidden page stops the ad.
        if (adManager != null && question != null) {
            if (isVisibleToUser && !pendingLoad) {
                if (!TextUtils.isEmpty(loadedId) && loadedId.equals(requestedId)) {
                    resumeAd();
                } else {
                    if (question == null) {
                        watchAd("0", "0");
                    } else {
                        loadAdForQuestion();
                    }
                }
            } else {
                pauseAd();
            }
        }

        // A visible page restarts the danmu timer from zero, and a hidden page cancels it.
        if (isVisibleToUser) {
            if (danmuView != null) {
                // A withdrawal denomination stored elsewhere is shown as a single danmu. It is
                // then cleared, so it appears only on the first visible pass with user info loaded.
                String denomination = (String) PrefsStore.get(QubaApplication.getContext(), "denomination", "");
                Logger3.info("AnswerMoneyFragment", "loadDanmu owner desc =" + (AccountManager.userInfo != null ? AccountManager.userInfo.nickname + "提现" : "您提现") + denomination);
                if (!TextUtils.isEmpty(denomination) && AccountManager.userInfo != null) {
                    showRewardDanmu(AccountManager.userInfo.headImgUrl, denomination);
                    PrefsStore.put(QubaApplication.getContext(), "denomination", "");
                }
                if (countTimer != null) {
                    countTimer.start();
                }
            }
        } else {
            if (countTimer != null) {
                countTimer.cancel();
            }
        }
    }

    public final void loadAdForQuestion() {
        Logger3.info("AnswerMoneyFragment", "getUserVisibleHint=" + getUserVisibleHint());
        // A load requested while the page is hidden is dropped; the next visibility hint retries
        // it through setUserVisibleHint.
        if (!getUserVisibleHint()) {
            return;
        }
        // An empty question key means no ad; showAnswers shows the banner image in that case.
        if (adManager != null && question != null && !TextUtils.isEmpty(question.getQuestionKey())) {
            adManager.load(question.getQuestionKey());
            // Both ids take the key, so later onResume or visibility hints resume this ad instead
            // of loading it again.
            requestedId = question.getQuestionKey();
            loadedId = question.getQuestionKey();
        }
    }

    public final void showAnswers() {
        if (question == null) {
            return;
        }
        // A question without a key shows only the banner; a question with one shows the answer
        // list.
        if (TextUtils.isEmpty(question.getQuestionKey())) {
            contentView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getImageUrl())) {
            ImageLoader2.loadRounded(bannerView, question.getImageUrl(), DisplayUtil.dpToPx(QubaApplication.getContext(), 6f));
        }
        // answers is the adapter's own backing list, so it is refilled in place and
        // animateAnswerList then notifies the adapter.
        answers.clear();
        answers.addAll(question.getAnswers());
        animateAnswerList(answerList);

        // The listener is replaced on every question. Users who are not logged in are sent to
        // WeChat login instead of answering.
        answerAdapter.setOnAnswerClickListener(new AnswerAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                if (!AccountManager.isLoggedIn()) {
                    AppWXLoginActivity.startWechatLogin(context);
                } else {
                    chooseAnswer(position);
                }
            }
        });

        // The ad load runs 500 ms later, and loadAdForQuestion checks visibility again at that
        // moment.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdForQuestion();
            }
        }, 500);
    }

    public final void resumeAd() {
        // An onResume on a page hidden inside a pager must not restart its ad.
        if (!getUserVisibleHint()) {
            return;
        }
        if (adManager != null) {
            adManager.resume();
        }
    }

    public final void startCountTimer() {
        // Cancelling first stops the timers from stacking when loadDanmu runs again after a
        // submit.
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = new CountDownTimer(100000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the full 100000 ms minus the time left; for example, 97000 ms
                // left gives 3000 ms elapsed. Ticks come every 1000 ms, and nothing happens at the
                // finish, so elapsed stops moving at 100 s until the timer is restarted.
                long elapsed = 100000 - millisUntilFinished;
                String message = "startCountTimer:" + elapsed;
                if (getDanmuView() != null) {
                    getDanmuView().setElapsed(elapsed);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countTimer.start();
    }

    private DanmuView getDanmuView() {
        return danmuView;
    }

    /**
     * Called before every question request and every dialog, so no ad plays underneath them.
     */
    public final void stopAdTimer() {
        if (adManager != null) {
            adManager.stop();
        }
    }


    public final void bindTextViews() {
        amountText = rootView.findViewById(R.id.tv_amount_label);
        coinText = rootView.findViewById(R.id.tv_red_num);

        tipsText = rootView.findViewById(R.id.tips_text);
        progressBar = rootView.findViewById(R.id.progressbar);
        doneText = rootView.findViewById(R.id.done_text);
        totalText = rootView.findViewById(R.id.total_text);
        titleText = rootView.findViewById(R.id.title_text);
        redIcon = rootView.findViewById(R.id.red_icon);
    }

    public final void bindViews() {
        // Needs a parsed question; loadQuestion calls this only after a successful parse.
        coinText.setText("" + question.getCoin());
        amountText.setText("" + question.getAmount());

        titleText.setText(question.getTitle());
        Logger3.info("AnswerMoneyFragment", "getTips=" + question.getTips());
        totalText.setText("/" + question.getTotal());
        doneText.setText("" + question.getDone());
        Logger3.info("AnswerMoneyFragment", "getTips=" + question.getTips());
        // The tips arrive as HTML and are rendered as styled text.
        tipsText.setText(Html.fromHtml(question.getTips()));
        progressBar.setMax(question.getTotal());
        progressBar.setProgress(question.getDone());
        // Reaching the total starts a looping scale pulse (0.9 to 1.1) on the red icon; below the
        // total, the pulse is stopped by the same key.
        if (question.getDone() >= question.getTotal()) {
            AnimationHelper.startAnimation(redIcon, "red_cg_icon", 0.9f, 1.1f, 10, 1000);
        } else {
            AnimationHelper.stopAnimation("red_cg_icon");
        }

        rootView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Reads the question at click time, so the latest question is used. Below the total, a
        // toast gives the number left, for example total 10 and done 7 gives 3; otherwise the
        // withdraw dialog opens.
        rootView.findViewById(R.id.btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getQuestion().getDone() < getQuestion().getTotal()) {
                    Toast.makeText(QubaApplication.getContext(), "还差" + (getQuestion().getTotal() - getQuestion().getDone()) + "首歌提现", Toast.LENGTH_LONG).show();
                } else {
                    showWithdrawDialog(getQuestion().getWithdrawInfo());
                }
            }
        });
    }

    private QuestionEntity getQuestion() {
        return question;
    }

    public final void submitAnswer(String response) {
        // Cleared before parsing, so every path, including an exception, allows taps again.
        submitting.set(false);
        try {
            Logger3.info("AnswerMoneyFragment", "submit=" + response);
            Logger3.info("AnswerMoneyFragment", "isMain=" + (Looper.myLooper() == Looper.getMainLooper()));
            JSONObject jsonObject = new JSONObject(response);
            // Code 1 parses "data" into a RewardResult and keeps its rewardType for the animation.
            // It reloads the danmu when the result asks for it, then shows the reward dialog;
            // other codes show the server message.
            if (jsonObject.optInt("code") == 1) {
                String dataStr = jsonObject.optJSONObject("data").toString();
                RewardResult rewardResult = new Gson().fromJson(dataStr, RewardResult.class);
                rewardType = rewardResult.getRewardType();
                stopAdTimer();
                incomeView.setRefresh(false);
                if (rewardResult.isRefreshDanmu()) {
                    loadDanmu();
                }
                RewardDialogs.showRewardByType(getActivity(), rewardResult, jumpCallback);
            } else {
                stopAdTimer();
                RewardDialogs.showRewardNotice(getActivity(), jsonObject.optString("message"), jumpCallback);
            }
        } catch (Exception e) {
            Logger3.info("AnswerMoneyFragment", "submitAnswer error:" + e.getMessage());
            stopAdTimer();
            RewardDialogs.showRewardNotice(getActivity(), "数据异常", jumpCallback);
        }
    }

    public final void showWithdrawDialog(final QuestionEntity.WithdrawInfo withdrawInfo) {
        // A null withdraw info shows nothing. Closing the dialog fetches a new question.
        if (withdrawInfo != null) {
            try {
                stopAdTimer();
                RewardDialogs.showWithdrawChanceDialog(withdrawInfo).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        watchAd("0", "0");
                    }
                });
            } catch (Exception e) {
                Logger3.info("AnswerMoneyFragment", "showWithdrawDialog error:" + e.getMessage());
            }
        }
    }

    /**
     * Holds the fragment weakly so a dialog that keeps this callback does not keep a destroyed
     * fragment alive; each method does nothing once the fragment is gone.
     */
    public static class AnswerCallback implements RewardDialogs.RewardCallback {
        public WeakReference<AnswerMoneyFragment> owner;

        public AnswerCallback(AnswerMoneyFragment view) {
            owner = new WeakReference<AnswerMoneyFragment>(view);
        }

        @Override
        public void onSkip() {
            if (owner != null && owner.get() != null) {
                Logger3.info("AnswerMoneyFragment", "onJump");

                //不需要重试 直接获取新题目
                owner.get().watchAd("0", "0");
            }
        }

        @Override
        public void onAdFinished() {
            if (owner != null && owner.get() != null) {
                Logger3.info("AnswerMoneyFragment", "onRewardDouble rewardType：" + owner.get().rewardType);
                owner.get().watchAd("0", "0");
                AdManager.getInstance().showToast(owner.get().getActivity(), R.string.reward_double_toast);
                if (!AdConfigLoader.checkMode) {
                    owner.get().rewardAnimation.setVisibility(View.VISIBLE);

                    if ("cash".equals(owner.get().rewardType)) {
                        owner.get().rewardAnimation.setImageAssetsFolder("images_cash");
                        owner.get().rewardAnimation.setAnimation("money.json");
                    } else {
                        owner.get().rewardAnimation.setImageAssetsFolder("images_coin");
                        owner.get().rewardAnimation.setAnimation("coin.json");
                    }
                    owner.get().rewardAnimation.playAnimation();
                    owner.get().incomeView.setRefresh(true);
                    owner.get().resetIncomeView();
                }
            }
        }

        @Override
        public void onRetry() {
            if (owner != null && owner.get() != null) {
                //发起重试
                Logger3.info("AnswerMoneyFragment", "onWatchAd target.get().questionEntity " + owner.get().getQuestion());
                if (owner.get().getQuestion() == null) {
                    owner.get().watchAd("0", "0");
                } else {
                    owner.get().watchAd("1", owner.get().getQuestion().getId() + "");
                }
                owner.get().incomeView.setRefresh(true);
                owner.get().resetIncomeView();
            }
        }

        @Override
        public void onReward() {
            if (owner != null && owner.get() != null) {
                Logger3.info("AnswerMoneyFragment", "onReward");

                owner.get().watchAd("0", "0");
                AdManager.getInstance().showToast(owner.get().getActivity(), R.string.reward_double_toast);

                if (!AdConfigLoader.checkMode) {
                    owner.get().rewardAnimation.setVisibility(View.VISIBLE);

                    if ("cash".equals(owner.get().rewardType)) {
                        owner.get().rewardAnimation.setImageAssetsFolder("images_cash");
                        owner.get().rewardAnimation.setAnimation("money.json");
                    } else {
                        owner.get().rewardAnimation.setImageAssetsFolder("images_coin");
                        owner.get().rewardAnimation.setAnimation("coin.json");
                    }
                    owner.get().rewardAnimation.playAnimation();
                    owner.get().incomeView.setRefresh(true);
                    owner.get().resetIncomeView();
                }
            }
        }
    }

    /**
     * Both arguments go straight to watchAdReward. A reply is handed to loadQuestion, and a
     * failure is ignored, leaving the current question shown.
     */
    public final void watchAd(String is_relive, String question_id) {
        Logger3.info("AnswerMoneyFragment", "onWatchAd target.get().is_relive " + is_relive + " question_id " + question_id);
        stopAdTimer();
        ApiClient.getInstance().getService().watchAdReward(is_relive, question_id).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                loadQuestion(response);
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * Callers reach this only when danmuView exists, which means initDanmu ran and also created
     * random.
     */
    public final void showRewardDanmu(String avatarUrl, String denomination) {
        DanmuItem danmuItem = new DanmuItem();
        danmuItem.setType(1);
        // The item gets a random time in [0, 100000) ms, inside the timer's range.
        danmuItem.setTime((long) (random.nextFloat() * 100000));
        danmuItem.setText("<font color='#945104'>恭喜</font><font color='#FA2A00'>" + AccountManager.userInfo.nickname + "</font><font color='#945104'>成功提现</font><font color='#FA2A00'>" + denomination + "</font>");
        danmuItem.setImageUrl(avatarUrl);
        if (getDanmuView() != null) {
            // The view is cleared first, so this withdrawal item is the only one left.
            getDanmuView().clear();
            getDanmuView().addItem(danmuItem);
        }
    }

    private IncomeView getIncomeView() {
        return incomeView;
    }

    public final void resetIncomeView() {
        IncomeView incomeTv = getIncomeView();
        if (incomeTv != null) {
            incomeTv.refreshBalance();
        }
    }

    public final void loadQuestion(String response) {
        Logger3.info("AnswerMoneyFragment", "question=" + response);
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("code") == 1) {
                question = JsonParser.getGson().fromJson(jo.optString("data"), QuestionEntity.class);

                // loadedId now holds the new key while requestedId still holds the old one, until
                // the delayed loadAdForQuestion sets both.
                loadedId = question.getQuestionKey();

                // showAnswers runs before bindViews; its delayed ad load runs after both have
                // finished.
                showAnswers();
                bindViews();

                onDataBound();

                // A reward attached to the question shows a cash/coin toast and refreshes the
                // stored user info.
                if (question.getReward() != null) {
                    RewardDialogs.showRewardToast(question.getReward().cash, question.getReward().coin);
                    AccountManager.getInstance().refreshUserInfo();
                }
            } else {
                // An empty server message falls back to a fixed "please retry" text.
                Toast.makeText(QubaApplication.getContext(), TextUtils.isEmpty(jo.optString("message")) ? "请重试" : jo.optString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Parse failures are only logged, and the previous question stays on screen.
            Logger3.info("AnswerMoneyFragment", "loadData error:" + e.getMessage());
        }
    }

    public final void chooseAnswer(int which) {
        // A question must exist, rapid repeat taps are dropped, and only one submit may run at a
        // time.
        if (question == null || ClickGuard.isFastClick() || submitting.get()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", "" + question.getId());
        params.put("answer_id", "" + question.getAnswers().get(which).getId());
        Logger3.info("AnswerMoneyFragment", "question_id=" + question.getId() + "answer=" + which);
        submitting.set(true);
        // The adapter position indexes question.getAnswers(), the same list copied into the
        // adapter, so the two positions match.
        ApiClient.getInstance().getService().answerQuestion("" + question.getId(), "" + question.getAnswers().get(which).getId()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                submitAnswer(response);
            }

            @Override
            public void onFailure(int code, String error) {
                // On network failure the in-flight flag is reset and a notice opens whose
                // callbacks continue the loop.
                submitting.set(false);
                stopAdTimer();
                RewardDialogs.showRewardNotice(getActivity(), "网络异常", getJumpCallback());
            }
        });
    }

    public final void animateAnswerList(RecyclerView rv) {
        // The layout animation is set before the notify, and the run is scheduled after it, so the
        // new items animate in as they are laid out.
        LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(rv.getContext(), R.anim.layout_anim_up);
        rv.setLayoutAnimation(lac);
        rv.getAdapter().notifyDataSetChanged();
        rv.scheduleLayoutAnimation();
    }

    private AnswerCallback getJumpCallback() {
        return jumpCallback;
    }
}
