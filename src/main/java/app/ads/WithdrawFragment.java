/*
 * Shows the withdrawal page: the user's balance and coin count, two three-column grids of
 * withdrawal options (a cash "normal" list and a coin list), the chosen option's detail lines, a
 * progress bar toward its requirement and, for some normal options, a countdown. loadConfig
 * fetches the config from the server, falling back to the bundled withdraw_info.json asset, and
 * parseConfig turns it into a WithdrawConfig that bindConfig pushes into views and adapters. One
 * set of selection fields is shared by both grids' listeners, the default selection,
 * updateProgress and submitWithdraw. initViews must run before loadConfig, because parsing writes
 * into adapters created there.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.SettingActivity;
import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;
import com.app.quba.personal.MoneyTextView;
import com.app.quba.personal.WithdrawRecordActivity;
import com.app.quba.task.AnswerMoneyActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawFragment extends BaseFragment2 implements AccountManager.LoginStateListener {
    private static final String TAG = "WithdrawFragment";
    /**
     * Last successfully parsed config. It stays null until the first response whose code field is
     * 1, and the progress code reads level, loginDay, balance, coin and musicProcess from it.
     */
    public WithdrawConfig config;
    /**
     * At most one timer is held here. startCountdown and the coin-selection path cancel it before
     * anything else, so two timers never decrement the same item.
     */
    public CountDownTimer countdownTimer;

    /**
     * Used by postRefresh to run the newbie guide on the UI thread, whatever thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public View rootView;
    public NestedScrollView scrollView;
    public RecyclerView normalRecycler, coinRecycler;
    public NormalAdapter normalAdapter;
    public CoinAdapter coinAdapter;
    public MoneyTextView balanceText, coinText, coinEquivalentText;
    public Button withdrawButton;

    public TextView normalWithdrawText, coinWithdrawText, explainsText, chanceButton, countdownText;
    public LinearLayout normalPanel, coinPanel;
    public LinearLayout coinDetailsLayout, normalDetailsLayout;
    public TextView coinPercentText, normalPercentText;
    public TextView levelText, loginText;
    public ProgressBar normalProgress, coinProgress;
    public Typeface typeface;
    public ImageView avatarImage;
    /**
     * Set once an accessibility click or long click reaches the withdraw button. It is sent with
     * every withdraw request, and nothing in this class resets it back to false.
     */
    public boolean accessibilityClicked = false;

    /**
     * selectedId of -1 means no option has been chosen, and the withdraw button refuses to submit
     * in that case. selectedIndex is a position in whichever grid withdrawType names.
     */
    public int selectedId = -1, selectedAmount, selectedIndex = 0;
    public String selectedCode;
    /**
     * -1 until the first selection. parseConfig uses it to tell a first load (pick coin item 0)
     * from a reload (keep the user's choice).
     */
    public int withdrawType = -1;
    /**
     * When the chosen item carries a toast, submitWithdraw shows its message instead of sending a
     * request.
     */
    public WithdrawConfig.NormalWithdraw.NormalWithdrawItem.WithdrawToast selectedReward;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view setup, the first config load and the click bindings all depend on rootView, so
        // inflation comes first.
        rootView = inflater.inflate(R.layout.fragment_withdraw, container, false);
        initViews();
        loadConfig();
        bindClickListeners();
        // Login state changes arrive through onStateChanged and refresh the header.
        AccountManager.getInstance().addListener(this);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so a recreated view would fail without it.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadConfig's callback can touch views. Only events whose
     * cash field is 0 trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.cash == 0) {
            loadConfig();
        }
    }

    /**
     * Fills the header from AccountManager.userInfo when logged in. Otherwise it hides the level,
     * shows the login prompt and loads an empty URL, so the default user icon is displayed.
     */
    public final void refreshUserInfo() {
        if (AccountManager.isLoggedIn()) {
            levelText.setVisibility(View.VISIBLE);
            String iconUrl = AccountManager.userInfo.headImgUrl;
            levelText.setText("等级：" + AccountManager.userInfo.getLevel());
            ImageLoader2.load(avatarImage, iconUrl, R.drawable.quba_icon_user);
            loginText.setText(AccountManager.userInfo.nickname);
        } else {
            levelText.setText("等级：--");
            levelText.setVisibility(View.GONE);
            loginText.setText("登录/注册");
            ImageLoader2.load(avatarImage, "", R.drawable.quba_icon_user);
        }
    }

    public final void initViews() {
        // Loaded once and reused for the percent texts and the header texts below.
        typeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/common_page.ttf");
        Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/title_ttf.ttf");
        FontUtil.applyFont(rootView.findViewById(R.id.normal_withdraw_title));
        FontUtil.applyFont(rootView.findViewById(R.id.coin_withdraw_title));

        countdownText = rootView.findViewById(R.id.countdown_text);
        chanceButton = rootView.findViewById(R.id.chance_button);

        scrollView = rootView.findViewById(R.id.scroll_view);
        normalRecycler = rootView.findViewById(R.id.normal_withdraw_recycler);
        coinRecycler = rootView.findViewById(R.id.coin_withdraw_recycler);
        normalPanel = rootView.findViewById(R.id.normal_panel);
        coinPanel = rootView.findViewById(R.id.coin_panel);

        balanceText = rootView.findViewById(R.id.balance_text);
        coinText = rootView.findViewById(R.id.quba_coin_text);
        coinEquivalentText = rootView.findViewById(R.id.quba_coin_equivalent_text);
        normalWithdrawText = rootView.findViewById(R.id.normal_withdraw_text);
        coinWithdrawText = rootView.findViewById(R.id.coin_withdraw_text);
        explainsText = rootView.findViewById(R.id.withdraw_explains);
        withdrawButton = rootView.findViewById(R.id.select_withdraw_button);
        coinDetailsLayout = rootView.findViewById(R.id.coin_details);
        normalDetailsLayout = rootView.findViewById(R.id.normal_details);
        normalProgress = rootView.findViewById(R.id.normal_progress);
        normalPercentText = rootView.findViewById(R.id.normal_percent_text);
        normalPercentText.setTypeface(typeface);
        coinProgress = rootView.findViewById(R.id.coin_progress);
        coinPercentText = rootView.findViewById(R.id.coin_percent_text);
        coinPercentText.setTypeface(typeface);
        levelText = rootView.findViewById(R.id.level_text);
        loginText = rootView.findViewById(R.id.login_text);
        avatarImage = rootView.findViewById(R.id.avatar_image);
        loginText.setTypeface(typeface);
        levelText.setTypeface(typeface);
        // Both adapters must exist before any config is bound, and both grid listeners
        // cross-reference the other adapter to clear its selection.
        initNormalList();
        initCoinList();
        refreshUserInfo();
    }

    /**
     * Requires a non-null config and both adapters. The coin equivalent text is the coin count
     * divided by 10000 through MoneyFormat.divide, with 2 passed as its third argument.
     */
    public final void bindConfig() {
        balanceText.setText(config.balance + "元");
        normalWithdrawText.setText(config.normalWithdraw.title);
        normalAdapter.setData(config.normalWithdraw.items);

        coinText.setText("" + config.coin);
        coinEquivalentText.setText(" = " + MoneyFormat.divide(config.coin, 10000L, 2) + "元");
        coinWithdrawText.setText(config.coinWithdraw.title);
        coinAdapter.setData(config.coinWithdraw.items);
        // explains is HTML, so tags in the server text render as styled text instead of literal
        // markup.
        explainsText.setText(Html.fromHtml(config.explains));
    }

    public final void initCoinList() {
        // Three columns, vertical. With nested scrolling disabled below, the grid takes its full
        // height and scrolls with the outer NestedScrollView.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        coinRecycler.setLayoutManager(layoutManager);
        coinAdapter = new CoinAdapter(getActivity());
        coinRecycler.setAdapter(coinAdapter);
        coinRecycler.setHasFixedSize(true);
        coinRecycler.setNestedScrollingEnabled(false);
        // Selecting a coin item clears the normal grid's highlight, moves the shared selection to
        // the coin item and scrolls the page to the bottom.
        coinAdapter.setOnItemSelectedListener(new CoinAdapter.CoinItemListener() {
            @Override
            public void onItemSelected(int index) {
                try {
                    if (coinAdapter.getData() != null) {
                        coinAdapter.setSelectedPosition(index);
                        normalAdapter.setSelectedPosition(-1);
                    }
                    selectedIndex = index;
                    withdrawType = WITHDRAW_TYPE_COIN;
                    // Countdowns belong only to normal items, so any running timer is stopped when
                    // switching to a coin item.
                    cancelCountdown();
                    selectedId = coinAdapter.getData().get(index).id;
                    selectedAmount = coinAdapter.getData().get(index).amount;
                    selectedCode = config.coinWithdraw.code;
                    selectedReward = coinAdapter.getData().get(index).toast;
                    final List<String> showeds = coinAdapter.getData().get(index).details;
                    showDetails(showeds, withdrawType);
                    // The item's requirement type and need drive the coin progress bar. See
                    // addProgress for how each type maps to a progress value.
                    addProgress(coinAdapter.getData().get(index).requirement.type, coinAdapter.getData().get(index).requirement.need, withdrawType);
                    scrollToEnd(true);
                } catch (Exception e) {
                    Logger3.log(TAG, "onItemSelected error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Same three-column grid as the coin list, but selection also fires the item's analytics event
     * key, starts its countdown and scrolls the page to the top instead of the bottom.
     */
    public final void initNormalList() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        normalRecycler.setLayoutManager(layoutManager);
        normalAdapter = new NormalAdapter(getActivity());
        normalRecycler.setAdapter(normalAdapter);
        normalRecycler.setHasFixedSize(true);
        normalRecycler.setNestedScrollingEnabled(false);
        normalAdapter.setOnItemSelectedListener(new NormalAdapter.NormalItemListener() {
            @Override
            public void onItemSelected(int index) {
                try {
                    if (normalAdapter.getData() != null) {
                        normalAdapter.setSelectedPosition(index);
                        coinAdapter.setSelectedPosition(-1);
                        selectedIndex = index;
                        withdrawType = WITHDRAW_TYPE_NORMAL;
                        selectedId = normalAdapter.getData().get(index).id;
                        selectedAmount = normalAdapter.getData().get(index).amount;
                        selectedCode = config.normalWithdraw.code;
                        selectedReward = normalAdapter.getData().get(index).toast;
                        final List<String> showeds = normalAdapter.getData().get(index).details;
                        showDetails(showeds, withdrawType);
                        // startCountdown cancels any previous timer itself, and it only shows a
                        // countdown for items whose eventKey is "withdrawChance".
                        startCountdown(normalAdapter.getData().get(index).leftTime);
                        addProgress(normalAdapter.getData().get(index).requirement.type, normalAdapter.getData().get(index).requirement.need, withdrawType);
                        Analytics.onEvent(normalAdapter.getData().get(index).eventKey);
                        scrollToEnd(false);
                    }
                } catch (Exception e) {
                    Logger3.log(TAG, "cash onItemSelected error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Values stored in withdrawType. The -1 "nothing chosen" state is compared literally
     * elsewhere.
     */
    private static final int WITHDRAW_TYPE_NORMAL = 1, WITHDRAW_TYPE_COIN = 2;

    public final void bindClickListeners() {
        // Only records that the click came through accessibility. The action is still passed to
        // the default handling, so the click goes ahead as usual.
        withdrawButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(@NonNull View host, int action, @Nullable Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
                    accessibilityClicked = true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        withdrawButton.setOnTouchListener(new DeviceSecurity.TouchListener());
        // Logged-out users are sent to the login screen, whatever they have selected. Logged-in
        // users get a long toast asking them to pick an amount until selectedId is set.
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.isLoggedIn()) {
                    if (selectedId == -1) {
                        Toast.makeText(QubaApplication.getContext(), "请选择提现金额", 1).show();
                        return;
                    }
                    submitWithdraw();
                } else {
                    AppWXLoginActivity.start(getActivity());
                }
            }
        });
        // The settings entry and the withdraw record entry both require login and fall back to the
        // login screen. The login area only reacts when logged out.
        rootView.findViewById(R.id.my_head_info_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                } else {
                    AppWXLoginActivity.start(getActivity());
                }
            }
        });
        rootView.findViewById(R.id.login_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.isLoggedIn()) {
                    AppWXLoginActivity.start(getActivity());
                }
            }
        });
        rootView.findViewById(R.id.withdraw_record_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn()) {
                    WithdrawRecordActivity.start(getActivity());
                } else {
                    AppWXLoginActivity.start(getActivity());
                }
            }
        });
        // Opens the answer screen, where more withdraw chances are presumably earned. This tap is
        // always logged under a fixed event name.
        chanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent("guess_song_by_withdrawChance");
                AnswerMoneyActivity.start(getActivity());
            }
        });
    }

    /**
     * Two outcomes. An item with a reward toast only shows that HTML message. Otherwise the
     * accessibility flag is reported through DeviceSecurity and the request goes out with the
     * selected amount, id and the list's code.
     */
    public final void submitWithdraw() {
        if (selectedReward != null) {
            RewardDialogs.showHtmlToast(selectedReward.message);
        } else {
            DeviceSecurity.sendCheckMessage(accessibilityClicked);
            WithdrawRequester.requestWithdraw(getActivity(), selectedAmount, selectedId, selectedCode, accessibilityClicked);
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * Showing the page always reloads the config, so balances and countdowns come from fresh data.
     * Hiding it stops the timer, so no ticks run while the page is off screen.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            loadConfig();
        } else {
            cancelCountdown();
        }
    }

    /**
     * Safe to call with no timer running. The field is nulled either way, so later calls are
     * no-ops.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * The response is first checked for a code field of 1. Any other code, and any network
     * failure, loads the bundled withdraw_info.json instead. Parse errors in the response are
     * swallowed, which leaves the previous config on screen.
     */
    public final void loadConfig() {
        ApiClient.getInstance().getApi().getWithdrawConfig().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger3.d(TAG, "getWithdrawConfig=" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") != 1) {
                        // parseConfig repeats the code check, so this fallback only takes effect
                        // if the asset itself carries code 1.
                        parseConfig(AccountManager.readAssetFile("withdraw_info.json", getActivity()));
                    } else {
                        parseConfig(response);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int code, String error) {
                parseConfig(AccountManager.readAssetFile("withdraw_info.json", getActivity()));
            }
        });
    }

    /**
     * Binds only when code is 1, then takes the data object through Gson. The order matters:
     * bindConfig fills the adapters, selectDefaultCoinItem reads item 0 from them, and
     * updateProgress redraws the current selection against the new numbers.
     */
    public final void parseConfig(String json) {
        try {
            Logger3.log(TAG, "json=" + json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("code") == 1) {
                config = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), WithdrawConfig.class);
                bindConfig();
                selectDefaultCoinItem();
                updateProgress();
                if (withdrawType == -1) {
                    scrollToEnd(true);
                }

            }
        } catch (Exception e) {
            Logger3.log(TAG, "doSuccess error:" + e.getMessage());
        }
    }

    /**
     * Posts through mainHandler so the guide is built on the UI thread after any pending layout
     * work.
     */
    public void postRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showNewbieGuide();
            }
        });
    }

    /**
     * Runs only on the first load, when withdrawType is still -1. It picks coin item 0 as if the
     * user had tapped it, except that it does not scroll and does not cancel a countdown. An empty
     * or missing coin list throws inside the try and is ignored.
     */
    public final void selectDefaultCoinItem() {
        try {
            if (config != null && withdrawType == -1) {
                if (coinAdapter.getData() != null) {
                    coinAdapter.setSelectedPosition(0);
                    normalAdapter.setSelectedPosition(-1);
                }
                selectedIndex = 0;
                withdrawType = WITHDRAW_TYPE_COIN;
                selectedId = coinAdapter.getData().get(0).id;
                selectedAmount = coinAdapter.getData().get(0).amount;
                selectedCode = config.coinWithdraw.code;
                selectedReward = coinAdapter.getData().get(0).toast;
                showDetails(coinAdapter.getData().get(0).details, withdrawType);
                addProgress(coinAdapter.getData().get(0).requirement.type, coinAdapter.getData().get(0).requirement.need, withdrawType);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a single-page guide that highlights the coin withdraw title with the newbie_hint
     * layout, labelled "withdraw" and set to always show. When the guide is dismissed, the home
     * tab switches to key_feed_flow and a promotional HTML toast appears.
     */
    public final void showNewbieGuide() {
        // 高亮金币提现说明并显示新手引导
        HighlightSpec.Builder guideBuilder = new HighlightSpec.Builder();
        guideBuilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        HighlightSpec highlight = guideBuilder.build();
        GuideController gm = GuideController.newInstance();
        gm.addHighLight(rootView.findViewById(R.id.coin_withdraw_text), highlight);
        gm.setLayoutRes(R.layout.newbie_hint, new int[0]);
        GuideOptions options = GuideLauncher.with(getActivity());
        options.setLabel("withdraw");
        options.alwaysShow(true);
        options.setOnGuideChangedListener(new GuideListener() {
            @Override
            public void onShowed(GuideView om) {
                Log.e(TAG, "NewbieGuide onShowed: ");
            }

            @Override
            public void onRemoved(GuideView om) {
                Log.e(TAG, "NewbieGuide  onRemoved: ");
                AccountManager.selectHomeTab("key_feed_flow");
                RewardDialogs.showHtmlToast("刷小视频得元宝<font color = '#FFDA50'><br>无门槛提现</font>");
            }
        });
        options.addGuidePage(gm);
        options.show();
    }

    @Override
    public String getPageName() {
        return "p_withdraw_fragment";
    }

    /**
     * Re-applies the current selection after a reload. The coin item at selectedIndex is read
     * first, whatever the type, and its values are replaced by the normal item's when the type is
     * normal and the index fits that list. Bad indices are caught and logged.
     */
    public final void updateProgress() {
        try {
            if (withdrawType == -1) {
                return;
            }
            List<String> showeds = new ArrayList<>();
            String type = "";
            int totalProgress = 1;
            if (selectedIndex < coinAdapter.getData().size()) {
                showeds.clear();
                showeds.addAll(coinAdapter.getData().get(selectedIndex).details);
                type = coinAdapter.getData().get(selectedIndex).requirement.type;
                totalProgress = coinAdapter.getData().get(selectedIndex).requirement.need;
                selectedReward = coinAdapter.getData().get(selectedIndex).toast;
            }

            if (withdrawType == WITHDRAW_TYPE_NORMAL && selectedIndex < normalAdapter.getData().size()) {
                showeds = normalAdapter.getData().get(selectedIndex).details;
                type = normalAdapter.getData().get(selectedIndex).requirement.type;
                totalProgress = normalAdapter.getData().get(selectedIndex).requirement.need;
                selectedReward = normalAdapter.getData().get(selectedIndex).toast;
            }
            showDetails(showeds, withdrawType);
            addProgress(type, totalProgress, withdrawType);
        } catch (Exception e) {
            Log.e(TAG, "updateProgress error:" + e.getMessage());
        }
        // A separate try, so a failure above still lets the countdown restart. startCountdown
        // returns right after cancelling unless the normal type is selected.
        try {
            if (selectedIndex < normalAdapter.getData().size()) {
                startCountdown(normalAdapter.getData().get(selectedIndex).leftTime);
            }
        } catch (Exception e) {
            Log.e(TAG, "addCountdown error:" + e.getMessage());
        }
    }

    /**
     * Posted so the scroll happens after the grids and detail views have been laid out. true goes
     * to the bottom, false to the top.
     */
    public final void scrollToEnd(boolean needToEnd) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (needToEnd) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                } else {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    /**
     * Decides between three states for the chosen normal item. An item whose eventKey is not
     * "withdrawChance" hides both the countdown and the chance button. A leftTime of 0 or less
     * shows the chance button with the item's chanceText. Otherwise the countdown is shown and
     * ticks once a second.
     */
    public final void startCountdown(int leftTime) {
        cancelCountdown();
        if (withdrawType != WITHDRAW_TYPE_NORMAL) {
            return;
        }
        String str = "addCountdown:" + leftTime;
        if (!"withdrawChance".equals(normalAdapter.getData().get(selectedIndex).eventKey)) {
            countdownText.setVisibility(View.GONE);
            chanceButton.setVisibility(View.GONE);
            return;
        }
        if (leftTime <= 0 || normalDetailsLayout == null) {
            countdownText.setVisibility(View.GONE);
            chanceButton.setVisibility(View.VISIBLE);
            chanceButton.setText(normalAdapter.getData().get(selectedIndex).chanceText);
            return;
        }
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(TimeFormat.formatSeconds(leftTime));
        cancelCountdown();
        // Runs for leftTime seconds, ticking every 1000 ms. For example, 90 seconds gives 90000
        // ms.
        countdownTimer = new CountDownTimer(leftTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                try {
                    // The displayed value comes from the item's own leftTime, not from
                    // millisUntilFinished. That field is decremented on every tick, so
                    // re-selecting the item or reloading the same data resumes from the remaining
                    // seconds.
                    String ss = "onTick:" + normalAdapter.getData().get(selectedIndex).leftTime;
                    countdownText.setText(TimeFormat.formatSeconds(normalAdapter.getData().get(selectedIndex).leftTime));
                    normalAdapter.getData().get(selectedIndex).leftTime--;
                } catch (Exception e) {
                }
            }

            public void onFinish() {
            }
        };
        countdownTimer.start();
    }

    /**
     * Clears only the panel for the given type and shows that panel while hiding the other, so
     * just one details block is ever visible. Each string becomes one centred, bold, 13sp HTML
     * TextView, and every line after the first gets an 8dp top margin. An empty list leaves the
     * visible panel empty.
     */
    public final void showDetails(final List<String> showeds, int withdrawType) {
        if (withdrawType == WITHDRAW_TYPE_COIN) {
            coinDetailsLayout.removeAllViews();
            normalPanel.setVisibility(View.GONE);
            coinPanel.setVisibility(View.VISIBLE);
        } else {
            normalDetailsLayout.removeAllViews();
            normalPanel.setVisibility(View.VISIBLE);
            coinPanel.setVisibility(View.GONE);
        }
        int index = 0;
        for (String showed : showeds) {
            TextView detailText = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index != 0) {
                params.topMargin = DisplayUtil.dp2px(getActivity(), 8.0F);
            }
            detailText.setGravity(Gravity.CENTER_HORIZONTAL);
            detailText.setLayoutParams(params);
            detailText.setLineSpacing(0, (float) 1.2);
            detailText.setText(Html.fromHtml(showed));
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            detailText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (withdrawType == WITHDRAW_TYPE_NORMAL) {
                normalDetailsLayout.addView(detailText);
            } else {
                coinDetailsLayout.addView(detailText);
            }
            index++;
        }
    }

    /**
     * Maps the requirement type to a current value from config, caps it at need and shows the
     * ratio both as a percent label and on the bar. Below 1% the label keeps two decimals: 3 of
     * 400 shows "0.75%". Otherwise the percent is truncated: 250 of 400 is 62.5 and shows "62%".
     */
    public final void addProgress(String type, int totalProgress, int withdrawType) {
        Logger3.log(TAG, "addProgress type=" + type + "need=" + totalProgress + "withdrawType=" + withdrawType);
        if (withdrawType == WITHDRAW_TYPE_NORMAL) {
            int progress = 0;
            // "type" and "level" both read config.level. An unmatched type leaves progress at 0.
            if ("type".equals(type)) {
                progress = config.level;
            } else if ("loginDay".equals(type)) {
                progress = config.loginDay;
            } else if ("money".equals(type)) {
                // balance is in yuan, so it is scaled by 10000. For example, 1.5 becomes 15000 and
                // is compared against need in the same units.
                progress = (int) (config.balance * 10000.0);
            } else if ("level".equals(type)) {
                progress = config.level;
            } else if ("withdrawChance".equals(type)) {
                progress = config.musicProcess;
            }
            Logger3.log(TAG, "addProgress progress=" + progress + "totalProgress=" + totalProgress);
            // The cap keeps the label at 100% at most, and the bar is never set beyond its max.
            progress = Math.min(progress, totalProgress);
            float percent = progress * 100f / totalProgress;
            if (percent < 1.0f) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String p = decimalFormat.format(percent);
                normalPercentText.setText(p + "%");
            } else {
                normalPercentText.setText((int) percent + "%");
            }
            normalProgress.setMax(totalProgress);
            normalProgress.setProgress(progress);
        } else {
            int progress = 0;
            if ("type".equals(type)) {
                progress = config.level;
            } else if ("loginDay".equals(type)) {
                progress = config.loginDay;
            } else if ("coin".equals(type)) {
                progress = config.coin;
            } else {
                totalProgress = 100;
            }
            Logger3.log(TAG, "addProgress2 progress=" + progress + "totalProgress=" + totalProgress);
            progress = Math.min(progress, totalProgress);
            float percent = progress * 100f / totalProgress;
            if (percent < 1.0f) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String p = decimalFormat.format(percent);
                coinPercentText.setText(p + "%");
            } else {
                coinPercentText.setText((int) percent + "%");
            }
            coinProgress.setMax(totalProgress);
            coinProgress.setProgress(progress);
        }
    }

    @Override
    public void onStateChanged(int state) {
        Logger3.log(TAG, "change");
        refreshUserInfo();
    }
}
