/*
 * Runs a lucky-wheel screen for a logged-in user. loadTurnTable fetches the prize table.
 * bindTurnTable fills the counters, rules, box milestones and tips, and on first load setupWheel
 * builds the wheel. A spin goes startDraw, then pickWinningPosition, then wheelView.rotateTo. The
 * wheel's end callback then sends the landed item to submitPrize, whose DrawResultCallback shows
 * the reward and reloads the table. remainCount, turnTable and rotateAnimator are shared state
 * read by several of these paths to gate further spins.
 */
package com.app.quba.luckywheel;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.base.QubaBaseActivity;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.luckywheel.view.RollingTipView;
import com.app.quba.luckywheel.view.WheelSurfView;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.AccountManager;
import app.ads.ActivityTracker;
import app.ads.AdCallbacks;
import app.ads.AnimationHelper;
import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.Analytics;
import app.ads.ClickGuard;
import app.ads.DensityUtil;
import common.ListUtil;
import app.ads.Logger3;
import app.ads.ReportTask.MainHandler;
import common.RankAdapter;
import common.RankItem;
import app.ads.RewardDialogs;
import app.ads.ViewCallback;
import common.TurnTable;
import app.ads.ToastUtil;
import common.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyWheelActivity extends QubaBaseActivity implements View.OnClickListener {


    public static String logTag = "LuckyWheelActivity";

    public RelativeLayout rootLayout;
    public TextView rulesText;
    public TextView remainText;
    public TextView rewardCountText;
    public TextView totalRewardText;
    public RollingTipView rollingTipView;
    public ImageView rankButton;
    public ImageView box1Image;
    public ImageView box2Image;
    public ImageView box3Image;
    public TextView box1CountText;
    public TextView box2CountText;
    public TextView box3CountText;
    public ImageView box1CheckImage;
    public ImageView box2CheckImage;
    public ImageView box3CheckImage;
    public ProgressBar boxProgressBar;
    public WheelSurfView wheelView;
    public Integer[] wheelColors;
    public String[] wheelLabels;
    /**
     * Filled one bitmap per slot in setupWheel, then replaced by the list
     * WheelSurfView.createRotatedBitmaps returns.
     */
    public List<Bitmap> wheelBitmaps = new ArrayList<>();
    public LinearLayout rankPanel;
    public TextView dayRankTab;
    public TextView totalRankTab;
    public RankAdapter rankAdapter;
    /**
     * Both lists are refilled together by loadRankList; refreshRankList picks one of them by the
     * selected tab.
     */
    public List<RankItem> dayRankList = new ArrayList<>();
    public List<RankItem> totalRankList = new ArrayList<>();


    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public String getPageName() {
        return "page_lucky_wheel";
    }

    public final void initView() {
        rootLayout = findViewById(R.id.lucky_wheel_layout_root);
        wheelView = findViewById(R.id.wheelView);
        remainText = findViewById(R.id.lucky_wheel_text_remain);
        rulesText = findViewById(R.id.lucky_wheel_text_rules);
        rollingTipView = findViewById(R.id.lucky_wheel_tip_view);
        rankButton = findViewById(R.id.lucky_wheel_image_rank);
        rewardCountText = findViewById(R.id.lucky_wheel_text_reward_count);
        totalRewardText = findViewById(R.id.lucky_wheel_text_total_reward_coin);
        box1Image = findViewById(R.id.iv_box_extra_1);
        box2Image = findViewById(R.id.iv_box_extra_2);
        box3Image = findViewById(R.id.iv_box_extra_3);
        box1CountText = findViewById(R.id.tv_box_extra_1_count);
        box2CountText = findViewById(R.id.tv_box_extra_2_count);
        box3CountText = findViewById(R.id.tv_box_extra_3_count);

        box1CheckImage = findViewById(R.id.iv_box_extra_1_check);
        box2CheckImage = findViewById(R.id.iv_box_extra_2_check);
        box3CheckImage = findViewById(R.id.iv_box_extra_3_check);

        boxProgressBar = findViewById(R.id.progressBar);
    }

    public final void setClickListeners() {
        rankButton.setOnClickListener(this);
        box1Image.setOnClickListener(this);
        box2Image.setOnClickListener(this);
        box3Image.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // rankPanel stays null until the stub is first inflated, so Back closes an open rank panel
        // before leaving the screen.
        if (rankPanel != null && rankPanel.getVisibility() == View.VISIBLE) {
            rankPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (rankButton == v) {
            // A ViewStub can be inflated only once, so the panel, tabs and adapter are set up on
            // the first click and reused after that.
            if (rankPanel == null) {
                ViewStub viewStub = findViewById(R.id.stub_lucky_wheel_rank_panel);
                viewStub.inflate();

                rankPanel = findViewById(R.id.root_lucky_wheel_rank_panel);
                RecyclerView recyclerView = findViewById(R.id.rv_lucky_wheel_rank_list);
                dayRankTab = findViewById(R.id.rank_btn_day_hot);
                totalRankTab = findViewById(R.id.rank_btn_total_rank);

                dayRankTab.setOnClickListener(this);
                totalRankTab.setOnClickListener(this);
                dayRankTab.setSelected(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                rankAdapter = new RankAdapter(this);
                recyclerView.setAdapter(rankAdapter);
            }
            // The list is fetched again on every open; until the reply arrives the adapter keeps
            // whatever it held before.
            loadRankList();
            rankPanel.setVisibility(View.VISIBLE);
            Analytics.track("click_lucky_wheel_rank_btn");
        } else if (box1Image == v) {
            // Box indices 0 to 2 match the first three entries of boxLevelInfoBeanList that
            // bindTurnTable shows.
            claimBoxReward(0);
        } else if (box2Image == v) {
            claimBoxReward(1);
        } else if (box3Image == v) {
            claimBoxReward(2);
        } else if (dayRankTab == v) {
            dayRankTab.setSelected(true);
            totalRankTab.setSelected(false);
            refreshRankList();
        } else if (totalRankTab == v) {
            dayRankTab.setSelected(false);
            totalRankTab.setSelected(true);
            refreshRankList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the WeChat login screen is opened from the top activity and this one
        // finishes.
        if (!AccountManager.isLoggedIn()) {
            AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getTopActivity());
            finish();
        }

        setContentView(R.layout.activity_lucky_wheel);
        initView();
        setClickListeners();
        loadTurnTable(true);
    }

    /**
     * Set from the wheel's onAnimationUpdate; startDraw refuses to spin while it is running.
     */
    public ValueAnimator rotateAnimator;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Box pulses are started only in updateBoxIcon, so they resume only when bindTurnTable
        // runs again.
        AnimationHelper.stopAnimation();
    }

    /**
     * Shows a toast and returns false when remainCount is 0 or below, so callers can simply
     * return.
     */
    public final boolean hasRemainingChances() {
        if (remainCount <= 0) {
            ToastUtil.show(this, "今天抽奖次数已用完，明天再来哦~");
        }
        return remainCount > 0;
    }

    public final void loadRankList() {
        ApiClient.getInstance().getService().getRankList().enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                Logger3.log(logTag, "result:" + result);
                try {
                    JSONObject respJson = new JSONObject(result);
                    if (respJson.optInt("code") == 1) {
                        // Both lists are cleared only on a code-1 reply, so a failed or rejected
                        // request keeps the previous ranking.
                        dayRankList.clear();
                        totalRankList.clear();
                        JSONObject data = respJson.optJSONObject("data");
                        if (data != null) {
                            JSONArray array = data.optJSONArray("dayRank");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    RankItem item = new RankItem();
                                    // Rank numbers come from array order, 1-based: the third entry
                                    // gets rankNum 3.
                                    item.rankNum = i + 1;
                                    item.name = object.optString("nickname", "");
                                    item.totalCoins = object.optString("totalcoin", "");
                                    dayRankList.add(item);
                                }
                            }

                            array = data.optJSONArray("totalRank");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    RankItem item = new RankItem();
                                    item.rankNum = i + 1;
                                    item.name = object.optString("nickname", "");
                                    item.totalCoins = object.optString("totalcoin", "");
                                    totalRankList.add(item);
                                }
                            }
                        }
                        // Called inside the success branch so the adapter shows the new list for
                        // whichever tab is selected.
                        refreshRankList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public final void refreshRankList() {
        // rankAdapter is set only when the panel is inflated, and at that point dayRankTab exists
        // too, so isSelected is never read on a null tab here.
        if (rankAdapter != null) {
            rankAdapter.setData(dayRankTab.isSelected() ? dayRankList : totalRankList);
        }
    }

    /**
     * Entry point for every spin: the wheel's onViewChanged and the continue buttons of reward
     * dialogs. Each guard returns quietly, except the remaining-chance check, which shows a toast.
     */
    public final void startDraw() {
        Analytics.track("start_lucky_draw");

        if (!AccountManager.isLoggedIn()) {
            AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getTopActivity());
            return;
        }

        if (!hasRemainingChances()) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        // rotateAnimator is null before the first spin, so the first draw always passes this
        // check.
        if (rotateAnimator != null && (rotateAnimator == null || rotateAnimator.isRunning())) {
            return;
        }
        // A roll from 0 to 99 that pickWinningPosition matches against the cumulative item
        // weights.
        int randomPosition = (int) (Math.random() * 100);
        int endPosition = pickWinningPosition(randomPosition);
        Logger3.log(logTag, "rotateBefore: endPosition:" + endPosition);
        // pickWinningPosition returns -1 when no slot covers the roll, and no spin starts.
        if (endPosition < 1) {
            return;
        }
        // The target is the 1-based slot number; the end callback maps it back with position - 1.
        wheelView.rotateTo(endPosition);
    }

    /**
     * Remaining draws for the day, set from turnTable.remain in bindTurnTable and from each draw
     * reply in DrawResultCallback.
     */
    public int remainCount;

    public final void updateRemainText() {
        // Negative counts display as 0. Only the digits after the prefix are colored: a prefix of
        // length 5 and count 3 give a span from 5 to 6.
        int remainOfDay = remainCount < 0 ? 0 : remainCount;
        String prefixResource = getString(R.string.lucky_wheel_remain);
        String remainText = getString(R.string.lucky_wheel_remain) + remainOfDay;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(remainText);
        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor("#fffc6a"));
        spanBuilder.setSpan(prefixSpan, prefixResource.length(), remainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.remainText.setText(spanBuilder);
    }

    /**
     * Last parsed table; null until the first successful load, and replaced on every reload.
     */
    public TurnTable turnTable;

    /**
     * Returns null for an index past the end of turnList or when no table is loaded yet.
     */
    public final TurnTable.TurnItem getTurnItem(int position) {
        if (turnTable != null
                && turnTable.turnList != null
                && turnTable.turnList.size() > position) {
            return turnTable.turnList.get(position);
        }
        return null;
    }

    /**
     * isInit is true only from onCreate. Reloads after a draw pass false, so the wheel is built
     * once and only the counters and boxes are rebound.
     */
    public final void loadTurnTable(final boolean isInit) {
        ApiClient.getInstance().getService().getTurnTable().enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    Logger3.log(logTag, "getTurnTableTask:" + result);
                    turnTable = TurnTable.parse(result);
                    Logger3.log(logTag, "getTurnTableTask:" + turnTable.code);
                    bindTurnTable(turnTable);
                    // setupWheel appends to wheelBitmaps, so running it on every reload would keep
                    // adding pieces.
                    if (isInit) {
                        setupWheel(turnTable);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Shows the root layout only once a table is bound, then copies the server state into the
     * views.
     */
    public final void bindTurnTable(TurnTable turnTable) {
        if (turnTable == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Overwrites any count set by a draw reply with the server's value from this table.
        remainCount = turnTable.remain;
        updateRemainText();
        if (turnTable.rules != null && turnTable.rules.length > 0) {
            rulesText.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            int size = turnTable.rules.length;
            for (int i = 0; i < size; i++) {
                buffer.append(turnTable.rules[i]);
                // Rules are separated by a blank line, with none after the last: three rules give
                // two separators.
                if (size > 1 && i < (size - 1)) {
                    buffer.append("\n\n");
                }
            }
            rulesText.setText(buffer.toString());
        } else {
            rulesText.setVisibility(View.GONE);
        }
        rewardCountText.setText(String.valueOf(turnTable.rewardCount));
        totalRewardText.setText(String.valueOf(turnTable.totalReward));
        TurnTable.BoxLevel boxLevel = null;
        // Only the first three levels have views; any further levels are read but not shown.
        if (!ListUtil.isEmpty(turnTable.boxLevelInfoBeanList)) {
            for (int i = 0; i < turnTable.boxLevelInfoBeanList.size(); i++) {
                boxLevel = turnTable.boxLevelInfoBeanList.get(i);
                if (i == 0) {
                    box1CountText.setText(String.valueOf(boxLevel.count));
                    // A milestone's check mark is selected once openBoxCount reaches that level's
                    // count.
                    box1CheckImage.setSelected(this.turnTable.openBoxCount >= boxLevel.count);
                    updateBoxIcon(boxLevel.status, boxLevel.count, box1Image, "iv_box_extra_1");
                } else if (i == 1) {
                    box2CheckImage.setSelected(this.turnTable.openBoxCount >= boxLevel.count);
                    box2CountText.setText(String.valueOf(boxLevel.count));
                    updateBoxIcon(boxLevel.status, boxLevel.count, box2Image, "iv_box_extra_2");
                } else if (i == 2) {
                    box3CheckImage.setSelected(this.turnTable.openBoxCount >= boxLevel.count);
                    box3CountText.setText(String.valueOf(boxLevel.count));
                    updateBoxIcon(boxLevel.status, boxLevel.count, box3Image, "iv_box_extra_3");
                }
            }
        }

        if (!ListUtil.isEmpty(turnTable.boxLevelInfoBeanList)) {
            TurnTable.BoxLevel lastLevel = turnTable.boxLevelInfoBeanList.get(turnTable.boxLevelInfoBeanList.size() - 1);
            if (lastLevel != null && lastLevel.count > 0) {
                // Progress is measured against the last level's count: 7 boxes opened with a last
                // level of 20 gives 7 * 100 / 20 = 35. The count > 0 check prevents division by
                // zero.
                boxProgressBar.setProgress(turnTable.openBoxCount * 100 / lastLevel.count);
            }
        }

        if (!ListUtil.isEmpty(turnTable.tipsBeanList)) {
            rollingTipView.setTips(turnTable.tipsBeanList);
        }
    }

    /**
     * Reads openBoxCount from the turnTable field, so a table must be loaded first. Each box uses
     * its own animationKey, so one box's pulse can be stopped without touching the others.
     */
    public final void updateBoxIcon(int status, int boxCount, ImageView imageView, String animationKey) {
        // Status 1 means already claimed: the badge state is 3 and there is no pulse.
        if (status == 1) {
            ViewUtil.setBadgeState(imageView, 3);
            AnimationHelper.stopAnimation(animationKey);
        } else if (turnTable.openBoxCount < boxCount) {
            ViewUtil.setBadgeState(imageView, 0);
            AnimationHelper.stopAnimation(animationKey);
        } else {
            ViewUtil.setBadgeState(imageView, 0);
            AnimationHelper.startAnimation(imageView, animationKey, 0.9f, 1.1f, 10f, 1000L);
        }
    }

    /**
     * position is the 0-based box index from onClick.
     */
    public final void claimBoxReward(final int position) {
        Analytics.track("click_box_level_reward");
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Returns quietly when the table is missing or has no level at this index, for example box
        // 3 when only two levels exist.
        if (turnTable == null
                || ListUtil.isEmpty(turnTable.boxLevelInfoBeanList)
                || turnTable.boxLevelInfoBeanList.size() <= position) {
            return;
        }
        final TurnTable.BoxLevel boxLevel = turnTable.boxLevelInfoBeanList.get(position);
        if (null == boxLevel) {
            return;
        }
        // The toast names the required count, taken from boxLevel.count.
        if (turnTable.openBoxCount < boxLevel.count) {
            ToastUtil.showLong(QubaApplication.getContext(), "抽奖" + boxLevel.count + "次才能领取奖励哦~");
            return;
        }
        if (boxLevel.status == 1) {
            ToastUtil.showLong(QubaApplication.getContext(), "您已经领取过该奖励喽~");
            return;
        }
        // The status is marked claimed locally before the request is sent, and the views are
        // rebound. A second tap then hits the already-claimed check, and the pulse stops at once.
        boxLevel.status = 1;
        bindTurnTable(turnTable);

        // Only a code-1 reply shows a dialog; other replies and failures change nothing further.
        ApiClient.getInstance().getService().claimBoxLevel(boxLevel.id).enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject respJson = new JSONObject(result);
                    int code = respJson.optInt("code");
                    String message = respJson.optString("message");
                    if (code == 1) {
                        JSONObject rDataJson = respJson.optJSONObject("data");
                        String rewardTitle = rDataJson.optString("reward_title");
                        String buttonDesc = rDataJson.optString("button_desc");
                        int coin = rDataJson.optInt("coin");
                        // The dialog's finish action starts a new spin through startDraw and all
                        // its guards.
                        Dialog dialog = RewardDialogs.buildRedPacketDialog(rewardTitle, coin, buttonDesc, 12100, true, false, 3, 0, new AdCallbacks.AdCloseListener() {
                            @Override
                            public void onFinish() {
                                Analytics.track("continue_lucky_draw");
                                startDraw();
                            }

                            @Override
                            public void onAdClose() {
                            }
                        });
                        // The user info is refreshed only when coins were actually granted.
                        refreshUserInfo(coin);
                        if (dialog.isShowing()) {
                            return;
                        }
                        dialog.show();
                    }
                } catch (Exception e) {
                    Logger3.log("quba", "smsLogin error=" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Skips the account refresh for zero or negative coin values.
     */
    public final void refreshUserInfo(int coin) {
        if (coin > 0) {
            AccountManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Returns without building a wheel for an empty or missing turnList.
     */
    public void setupWheel(TurnTable turnTable) {
        if (turnTable == null || turnTable.turnList == null || turnTable.turnList.size() == 0) {
            return;
        }
        List<TurnTable.TurnItem> turnList = turnTable.turnList;
        int size = turnList.size();
        String[] labels = new String[size];
        Integer[] colors = new Integer[size];

        // The first slot keeps its place, the remaining slots are taken in reverse order.
        for (int i = 0; i < size; i++) {
            TurnTable.TurnItem item = null;
            // With size 4 the slots hold items 0, 3, 2 and 1, so slot i > 0 shows turnList[size -
            // i].
            if (i == 0) {
                item = turnList.get(i);
            } else {
                item = turnList.get(size - i);
            }

            // An item matching none of the three kinds gets no color and adds no bitmap, so its
            // colors entry stays null and the bitmap list becomes shorter than the labels.
            if (item.isCoinPrize()) {
                colors[i] = Color.parseColor("#ffffff");
                wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.bg_wheel_piece_2));
            } else if (item.isAdPrize()) {
                colors[i] = Color.parseColor("#fff7b2");
                wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.bg_wheel_piece_4));
            } else if (item.isMessagePrize()) {
                colors[i] = Color.parseColor("#ffffff");
                wheelBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.bg_wheel_piece_6));
            }
            labels[i] = item.label;
        }
        wheelColors = colors;
        wheelLabels = labels;
        // The decoded pieces are replaced by the list WheelSurfView.createRotatedBitmaps returns
        // before they go into the config.
        wheelBitmaps = WheelSurfView.createRotatedBitmaps(wheelBitmaps);

        WheelSurfView.WheelSurfConfig config = new WheelSurfView.WheelSurfConfig();
        config.setColors(wheelColors);
        config.setDeses(wheelLabels);
        config.setIcons(wheelBitmaps);
        config.minTimes = 1;
        config.setTypeNum(size);
        config.setBorderColor(Color.parseColor("#ff534b"));
        config.setTextSize((float) DensityUtil.dp2px(this, 16f));
        config.build();
        wheelView.setConfig(config);
        // The wheel reports three events back to the activity: where a spin ended, each animation
        // frame, and a view change that starts a draw.
        wheelView.setRotateListener(new ViewCallback() {
            @Override
            public void onEvent(int position, String des) {
                Logger3.log(logTag, "rotateEnd: endPosition:" + position);
                // The reported position is 1-based, so position 1 reads turnList[0]. An index past
                // the end gives null, and nothing is submitted.
                TurnTable.TurnItem winItem = getTurnItem(position - 1);
                if (winItem == null) {
                    return;
                }
                submitPrize(winItem);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Keeping the animator here lets startDraw refuse a new spin while one is running.
                rotateAnimator = valueAnimator;
            }

            @Override
            public void onViewChanged(View currentView) {
                // Goes through startDraw, so login, remaining chances, fast clicks and a running
                // spin are all checked.
                startDraw();
            }
        });
    }

    // Walks the cumulative weights and returns the 1-based slot hit by the roll, or -1.
    public final int pickWinningPosition(int randomPosition) {
        // The roll is compared with running totals, first slot first. With weights 30, 50 and 20
        // and a roll of 45, the totals are 30 (45 is not below) and then 80 (45 is below), so i is
        // 1 and the result is 2.
        Logger3.log(logTag, "rotateBefore: randomPositon:" + randomPosition);
        if (this.turnTable != null
                && this.turnTable.turnList != null
                && this.turnTable.turnList.size() != 0) {
            // If the weights add up to less than the roll, for example a total of 90 with a roll
            // of 95, no slot matches and -1 is returned.
            int position = -1;
            int tempWeight = 0;
            for (int i = 0; i < this.turnTable.turnList.size(); i++) {
                TurnTable.TurnItem turnItem = this.turnTable.turnList.get(i);
                int weight = turnItem.weight;
                tempWeight = tempWeight + weight;
                if (randomPosition < tempWeight) {
                    position = i;
                    break;
                }
            }
            // Only a found index is shifted to 1-based; -1 passes through unchanged.
            return position > -1 ? position + 1 : position;
        }
        return -1;
    }

    public final void submitPrize(final TurnTable.TurnItem turnItem) {
        // The boolean is false only for ad prizes. The reply is handled by DrawResultCallback,
        // which keeps this turnItem for the ad step that follows.
        ApiClient.getInstance().getService().claimPrize(turnItem.id, !turnItem.isAdPrize()).enqueue(new DrawResultCallback(this, turnItem));
    }

    public final void submitAdReward(final TurnTable.TurnItem turnItem, String randomNo) {
        // Called after an ad-prize dialog's ad closes, with the randomNo from the first claim
        // reply, so the server can tie this request to that draw.
        ApiClient.getInstance().getService().claimPrizeWithAd(turnItem.id, true, randomNo).enqueue(new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                Logger3.log(logTag, "result111: result:" + result);
                try {
                    JSONObject respJson = new JSONObject(result);
                    int code = respJson.optInt("code");
                    if (code == 1) {
                        JSONObject rDataJson = respJson.optJSONObject("data");
                        String rewardTitle = rDataJson.optString("reward_title", "");
                        int coin = rDataJson.optInt("coin", 0);
                        String buttonDesc = rDataJson.optString("button_desc", "");
                        boolean canWatchTV = rDataJson.optBoolean("canWatchTV", false);
                        boolean needWatchAd = rDataJson.optBoolean("needWatchAD", false);
                        int adType = rDataJson.optInt("adType", 0);
                        int videoAdType = rDataJson.optInt("videoAdType", 0);
                        // The continue action starts a new spin through startDraw.
                        Dialog dialog = RewardDialogs.buildRedPacketDialog(rewardTitle, coin, buttonDesc, 12100, true, false, 3, 0, new AdCallbacks.AdCloseListener() {
                            @Override
                            public void onFinish() {
                                Analytics.track("continue_lucky_draw");
                                startDraw();
                            }

                            @Override
                            public void onAdClose() {
                            }
                        });

                        refreshUserInfo(coin);
                        // An already-showing dialog returns here, which also skips the table
                        // reload below.
                        if (dialog.isShowing()) {
                            return;
                        }
                        dialog.show();
                    }
                    // Also runs for replies whose code is not 1. The table is reloaded without
                    // rebuilding the wheel.
                    MainHandler.getInstance().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadTurnTable(false);
                        }
                    }, 300L);

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
