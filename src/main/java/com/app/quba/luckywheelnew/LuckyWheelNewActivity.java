/*
 * Drives the lucky-wheel screen: it loads wheel data from the server, builds the wheel from it and
 * runs draw requests whose result decides where the wheel stops. onCreate loads data with
 * firstLoad true, which builds the wheel configuration once; later loads only refresh the start
 * view's remaining count, the texts and the reward list. A tap on the wheel's start view goes
 * through startDraw and requestDraw to handleDraw, which maps the server position to a wheel slot
 * and spins; when the spin ends, the rotate listener shows the stored drawResult. Tapping an item
 * in the horizontal reward list requests a level draw instead, whose result dialog can chain back
 * into startDraw through a weakly held callback. The running spin animator, wheelData and
 * drawResult are state shared across these callbacks.
 */
package com.app.quba.luckywheelnew;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.luckywheel.view.RollingTipView;
import com.app.quba.luckywheel.view.WheelSurfView;
import com.app.quba.luckywheelnew.view.WheelStartView;
import com.app.quba.luckywheelnew.view.WheelSurfNewView;
import com.app.quba.task.AnswerMoneyActivity;
import com.app.quba.view.TitleBar;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.ActivityTracker;
import app.ads.AccountManager;
import app.ads.Analytics;
import app.ads.ApiCallback2;
import app.ads.ApiClient;
import app.ads.ClickGuard;
import app.ads.DensityUtil;
import app.ads.DrawDialogs;
import app.ads.DrawResult;
import app.ads.LoadingDialog;
import app.ads.Logger3;
import app.ads.RewardDialogs;
import app.ads.ToastUtil;
import app.ads.ViewCallback;
import app.ads.WheelData;
import app.ads.WheelRewardAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 幸运转盘
 */

public class LuckyWheelNewActivity extends QubaBaseActivity implements View.OnClickListener {

    public static String TAG = LuckyWheelNewActivity.class.getSimpleName();
    public LoadingDialog loadingDialog;

    /**
     * Latest server snapshot, replaced on every successful load and read by the draw checks, the
     * rules dialog and level draws.
     */
    public WheelData wheelData;
    public WheelSurfNewView wheelView;

    /**
     * Returns the slot at a 0-based index, or null when no data is loaded or the index is past the
     * end of turnList.
     */
    public final WheelData.WheelTurn getTurnItem(int index) {
        if (wheelData != null && wheelData.turnList != null && wheelData.turnList.size() > index) {
            WheelData.WheelTurn turnItem = wheelData.turnList.get(index);
            return turnItem;
        }
        return null;
    }

    // 获奖信息
    public String[] descs;
    /**
     * Per-slot icon captions, parallel to descs.
     */
    public String[] iconDescs;
    /**
     * Icon bitmaps collected by bindWheelData and then replaced by their rotated copies.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public Integer[] colors;

    /**
     * Animator reported by the wheel while it spins; startDraw and handleDraw refuse a new spin
     * while isRunning is true.
     */
    public ValueAnimator rotateAnimator;
    public RollingTipView rollingTipView;
    public TitleBar titleBar;
    /**
     * Result of the last wheel draw, kept until the spin ends so the result dialog can show it.
     */
    public DrawResult drawResult;
    public RecyclerView recyclerView;
    public WheelRewardAdapter adapter;
    public TextView totalCountText;
    public TextView mondayTipText;
    public TextView rewardTitleText;
    public TextView rewardSubtitleText;
    public TextView rewardNameText;
    public TextView rewardTipsText;
    public TextView answerButton;
    public LinearLayout rulesLayout;

    // 初始化控件
    public final void initView() {
        wheelView = findViewById(R.id.view_wheel);
        rollingTipView = findViewById(R.id.rolling_tip_view);
        titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recyclerView);
        titleBar.applyTheme(false);
        // #01ffffff is white with an alpha of 1 out of 255, which leaves the title bar almost
        // fully transparent.
        titleBar.setBackgroundColor(Color.parseColor("#01ffffff"));
        totalCountText = findViewById(R.id.total_count_text);
        mondayTipText = findViewById(R.id.every_monday_tip_text);
        rewardTitleText = findViewById(R.id.reward_title_text);
        rewardSubtitleText = findViewById(R.id.reward_subtitle_text);
        rewardNameText = findViewById(R.id.reward_name_text);
        rewardTipsText = findViewById(R.id.reward_tips_text);
        answerButton = findViewById(R.id.answer_button);
        rulesLayout = findViewById(R.id.rules_layout);

    }

    // 请求抽奖接口
    public final void requestDraw() {
        // The loading dialog is dismissed on both success and failure.
        loadingDialog.show();
        //调接口

        ApiCallback2<DrawResult> callback = new ApiCallback2<DrawResult>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(LuckyWheelNewActivity.this, errorMsg);
            }

            // Order matters: drawResult is stored before the spin starts, because the end-of-spin
            // callback reads it; the reload with firstLoad false then refreshes the remaining
            // count without rebuilding the wheel.
            public void onSuccess(DrawResult result) {
                loadingDialog.dismiss();
                drawResult = result;
                handleDraw(result);
                loadWheelData(false);
            }
        };
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise lose, so the response can be parsed as DrawResult.
        callback.setType(new TypeToken<ApiCallback2.ObjectResultType<DrawResult>>() {
        });
        ApiClient.getInstance().getDefaultService().drawWheel().enqueue(callback);
    }

    public static void launch() {
        // Uses whichever activity the tracker reports as current as the launching context.
        Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), LuckyWheelNewActivity.class);
        ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public boolean isTouchEnabled(MotionEvent event) {
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v == answerButton) {
            AnswerMoneyActivity.startIfLoggedIn((Activity) this);
        } else if (v == rulesLayout) {
            // Rules are joined with a blank line between entries and none after the last; e.g.
            // ["a", "b"] gives "a\n\nb". Nothing is shown until wheel data with rules has loaded.
            if (wheelData != null && wheelData.rules != null) {
                String rules = "";
                for (int i = 0; i < wheelData.rules.size(); i++) {
                    if (i == wheelData.rules.size() - 1) {
                        rules += wheelData.rules.get(i);
                    } else {
                        rules += wheelData.rules.get(i) + "\n\n";
                    }
                }
                RewardDialogs.showMessageDialog(rules);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the WeChat login screen is opened and this activity is finished.
        if (!AccountManager.isLoggedIn()) {
            AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getCurrentActivity());
            finish();
        }
        setContentView(R.layout.activity_lucky_wheel_new);
        loadingDialog = new LoadingDialog(this);
        // initView must run first, because the listener and list setup use the views it finds; the
        // adapter must exist before loadWheelData, which sets its item listener.
        initView();
        setupClickListeners();
        setupRecyclerView();
        loadWheelData(true);
        // 页面第一次加载，请求转盘数据
    }

    public final void setupClickListeners() {

        answerButton.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);

    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WheelRewardAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public String getPageName() {
        return "page_lucky_wheel_new";
    }

    public final boolean hasRemainingChances() {
        // Only the weekly remaining count is checked; this stays false until the first load
        // succeeds.
        return wheelData != null && wheelData.week_remain > 0;
    }

    public final void startDraw() {
        // While the wheel is still spinning, no draw request is sent.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            return;
        }
        // With no chances left, no draw is requested: the data is reloaded, which refreshes the
        // start view's count, and the no-chance dialog is shown.
        if (!hasRemainingChances()) {
            loadWheelData(false);
            DrawDialogs.showNoChanceDialog();
            return;
        }
        requestDraw();
    }

    /**
     * Dialog callback that holds the activity only through a weak reference, so a dialog that
     * outlives the screen does not keep it reachable. onContinueDraw starts another draw only
     * while the activity still exists and is not destroyed; dismiss and cancel need no action.
     */
    public static class WeakActivityCallback implements DrawDialogs.DrawCallback {
        public WeakReference<LuckyWheelNewActivity> activityRef;

        public WeakActivityCallback(LuckyWheelNewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onContinueDraw() {
            LuckyWheelNewActivity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                activity.startDraw();
            }
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * One shared instance, passed to both the level-draw and the wheel-draw result dialogs.
     */
    public WeakActivityCallback callback = new WeakActivityCallback(this);

    public final void requestLevelDraw(int position) {
        loadingDialog.show();
        //调接口
        ApiCallback2<DrawResult> callback = new ApiCallback2<DrawResult>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(LuckyWheelNewActivity.this, errorMsg);
            }

            public void onSuccess(DrawResult result) {
                loadingDialog.dismiss();
                loadWheelData(false);
                // The local variable named callback shadows the field, so the field is reached
                // explicitly through LuckyWheelNewActivity.this.
                DrawDialogs.showLevelDrawResult(result, LuckyWheelNewActivity.this.callback);
            }
        };
        callback.setType(new TypeToken<ApiCallback2.ObjectResultType<DrawResult>>() {
        });
        // position indexes week_reward, the same list given to the adapter, and that entry's
        // needLevel is what the server receives; the list has items only after wheel data has
        // loaded.
        ApiClient.getInstance().getDefaultService().drawByLevel(wheelData.week_reward.get(position).needLevel).enqueue(callback);
    }

    public final void loadWheelData(boolean firstLoad) {
        // Only the first load shows the loading dialog; on success it builds the wheel, while
        // later calls run without a dialog and only replace the start view.
        if (firstLoad) {
            loadingDialog.show();
        }
        ApiCallback2<WheelData> callback = new ApiCallback2<WheelData>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.show(LuckyWheelNewActivity.this, errorMsg);
                loadingDialog.dismiss();
            }

            public void onSuccess(WheelData data) {
                loadingDialog.dismiss();
                wheelData = data;
                if (firstLoad) {
                    bindWheelData(data);
                } else {
                    showStartView(data.week_remain);
                }
                rollingTipView.setData(wheelData.marks);
                totalCountText.setText(wheelData.current_total_count_tip);
                mondayTipText.setText(wheelData.every_monday_tip);
                adapter.setData(wheelData.week_reward, wheelData.cur_reward_count, 0);

                answerButton.setText(data.wheel_reward_desc.btnStr);
                rewardTitleText.setText(data.wheel_reward_desc.title);
                rewardSubtitleText.setText(data.wheel_reward_desc.subTitle);
                rewardNameText.setText(data.wheel_reward_desc.rewardTitle);
                // rewardTips may carry HTML markup, which Html.fromHtml renders as styled text.
                rewardTipsText.setText(Html.fromHtml(data.wheel_reward_desc.rewardTips));
            }



        };
        callback.setType(new TypeToken<ApiCallback2.ObjectResultType<WheelData>>() {
        });
        ApiClient.getInstance().getDefaultService().getWheelInfo().enqueue(callback);
        // A tap on an item in the reward list starts a level draw for that position.
        adapter.setOnItemClickListener(new WheelRewardAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                requestLevelDraw(position);
            }


        });
    }

    public final void showStartView(int leftTime) {
        // A new start view is created on each call, given leftTime as its remaining count and
        // handed to the wheel to display.
        WheelStartView wheelStartView = new WheelStartView(this);
        wheelStartView.setRemainCount(leftTime);
        wheelView.setStartView(wheelStartView);
    }

    public void bindWheelData(WheelData data) {
        // Nothing is built when no slots were returned.
        if (data == null || data.turnList == null || data.turnList.size() == 0)
            return;
        List<WheelData.WheelTurn> list = new ArrayList<>();
        list.addAll(data.turnList);

        int count = list.size();
        descs = new String[count];
        iconDescs = new String[count];
        colors = new Integer[count];
        // Each slot gets a background color and an icon by kind: coin and withdraw slots are
        // white, while cash, double and triple cards share #fff7b2 and the card icon. An item of
        // none of these kinds leaves colors[i] null and adds no icon.
        for (int i = 0; i < count; i++) {
            WheelData.WheelTurn item = list.get(i);
            if (item.isCoin()) {//金币奖励项目
                colors[i] = Color.parseColor("#ffffff");
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.lucky_wheel_icon_coin));

            } else if (item.isCash()) {//现金
                colors[i] = Color.parseColor("#fff7b2");
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.lucky_wheel_icon_card));
            } else if (item.isWithdrawOpportunity()) {//提现卡
                colors[i] = Color.parseColor("#ffffff");
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.lucky_wheel_icon_withdraw));
            } else if (item.isDoubleCard()) {//双倍卡
                colors[i] = Color.parseColor("#fff7b2");
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.lucky_wheel_icon_card));
            } else if (item.isTripleCard()) {//3倍卡
                colors[i] = Color.parseColor("#fff7b2");
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.lucky_wheel_icon_card));
            }
            descs[i] = item.desc;
            iconDescs[i] = item.icon_desc;
        }
        // 翻转图片
        bitmaps = WheelSurfView.createRotatedBitmaps(bitmaps);

        WheelSurfNewView.WheelConfig config = new WheelSurfNewView.WheelConfig();
        config.setColors(colors);
        config.setDeses(descs);

        config.setIconDescs(iconDescs);
        config.setIcons(bitmaps);
        // Type 1 is used and the slot count is passed as typeNum; text and icon sizes are
        // converted from dp to pixels for the current density.
        config.setType(1);
        config.setTypeNum(count);
        config.setTextColor(Color.parseColor("#EC0000"));
        config.setTextSize(DensityUtil.dpToPx(this, 14.0F));
        config.setIconSize(DensityUtil.dpToPx(this, 10.0F));
        config.build();
        // 先显示初始页面 初始化WheelStartView布局
        showStartView(data.week_remain);
        wheelView.setConfig(config);

        // Ties the spin to the draw: a tap starts a draw, animation updates record the animator
        // for the running check, and the end event shows the result.
        wheelView.setRotateListener(new ViewCallback() {

            @Override
            public void onViewChanged(View view) {
                // 出示ui显示无剩余抽奖次数页面 或抽奖
                startDraw();
            }

            //旋转开始动画
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rotateAnimator = valueAnimator;
            }

            @Override
            public void onEvent(int pos, String msg) {
                Logger3.log(TAG, "rotateEnd: endPosition:" + pos);
                //旋转结束后弹出结果提示框
                if (getTurnItem(pos - 1) == null) {
                    return;
                }
                // drawResult was stored by requestDraw before the spin began.
                DrawDialogs.showDrawResult(drawResult, callback);
                // 旋转结束后刷新用户信息
                AccountManager.getInstance().refreshUserInfo();
            }
        });
    }

    //计算转动结束后指针指向位置
    public final int calcEndPosition(int randomPosition) {
        Logger3.log(TAG, "rotateBefore: randomPositon:" + randomPosition);
        if (wheelData == null || wheelData.turnList == null || wheelData.turnList.size() == 0)
            return -1;

        //[1,end]
        int endPosition;
        // Server index 0 maps to slot 1, and any other index r maps to size - r + 1, counting the
        // other way round; e.g. with 8 slots, r = 1 gives 8 and r = 3 gives 6. Returns -1 when no
        // slots are loaded.
        if (randomPosition == 0) {
            endPosition = 1;
        } else {
            endPosition = wheelData.turnList.size() - randomPosition + 1;
        }
        return endPosition;
    }

    //处理转盘奖项抽奖
    public final void handleDraw(DrawResult result) {
        // Tracked before any check, so the event counts every result that arrives, even when no
        // spin follows.
        Analytics.track("start_lucky_draw");
        if (!AccountManager.isLoggedIn()) {
            AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getCurrentActivity());
            return;
        }
        // The spin starts only when the click guard allows it, no earlier animation is running and
        // the end slot is 1 or more; otherwise this result is not animated and no result dialog
        // appears.
        if (!ClickGuard.isFastClick()) {//防止快速点击
            if (rotateAnimator == null || (rotateAnimator != null && !rotateAnimator.isRunning())) {//只有上一个动画结束才能启动新动画
                int endPosition = calcEndPosition(result.pos);
                Logger3.log(TAG, "rotateBefore: endPosition:" + endPosition);

                //启动转盘转动
                if (endPosition >= 1) {
                    wheelView.rotateTo(endPosition);
                }

            }
        }
    }

}
