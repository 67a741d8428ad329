/*
 * Shows a header bar with the user's balance in 元 and their coin count. The view listens for
 * AccountManager login-state changes while it is attached to a window. refreshBalance writes the
 * values only when the refresh flag is set and the user is logged in. The first time coins reach
 * 3000 it clears a persisted flag and posts CircleStateEvent(2), so the withdraw guide fires once.
 * Tapping the left container opens the person center when logged in, otherwise the WeChat login
 * screen; the help icon opens the withdraw-guide dialog.
 */
package com.app.quba.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;

import app.ads.CircleStateEvent;
import app.ads.RewardDialogs;
import app.ads.EventBus;
import app.ads.FontUtil;
import app.ads.SharedPrefs;
import app.ads.MoneyFormat;
import app.ads.Logger3;
import app.ads.AccountManager;
import app.ads.ActivityTracker;

public class IncomeView extends RelativeLayout implements AccountManager.LoginStateListener {

    public TextView moneyText;
    public TextView pointsText;
    public ImageView helpView;
    public RelativeLayout rightContainer;
    public RelativeLayout leftContainer;

    public IncomeView(Context context) {
        this(context, null);
    }

    /**
     * When false, refreshBalance leaves the texts untouched; the logout reset in onStateChanged
     * ignores this flag.
     */
    public boolean refresh = true;
    public boolean showGuide = true;

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getContext() instanceof Activity) {
            Activity ctx = (Activity) getContext();

        }
        initViews();
    }

    public final void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.income_view_2, this);

        moneyText = (TextView) findViewById(R.id.txt_money);
        pointsText = (TextView) findViewById(R.id.txt_points);
        ImageView mineView = (ImageView) findViewById(R.id.img_mine);
        helpView = (ImageView) findViewById(R.id.img_money_help);
        leftContainer = (RelativeLayout) findViewById(R.id.layout_left_container);
        rightContainer = (RelativeLayout) findViewById(R.id.layout_right_container);

        findViewById(R.id.layout_left_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AccountManager.isLoggedIn()) {
                    AccountManager.openPersonCenter();
                } else {
                    AppWXLoginActivity.start(ActivityTracker.getInstance().getTopActivity());
                }
            }
        });

        helpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardDialogs.showWithdrawGuideDialog();
            }
        });
        // Runs during construction, when refresh still has its default of true, so a logged-in
        // user sees values immediately.
        refreshBalance();
    }

    public void refreshBalance() {
        if (moneyText != null && pointsText != null && refresh && AccountManager.isLoggedIn()) {

            moneyText.setText(AccountManager.userInfo.balance + "元");
            pointsText.setText(AccountManager.userInfo.coin + "");
            FontUtil.applyFont(moneyText);
            FontUtil.applyFont(pointsText);

            // Reloaded from SharedPrefs on every refresh, defaulting to true, so the field
            // reflects the stored flag rather than any earlier value.
            showGuide = SharedPrefs.getInstance(QubaApplication.getContext()).getBoolean("withdraw_guide_first", true);
            // With 2999 coins nothing happens. With 3000 and the flag still true, the flag is
            // saved as false and the event is posted, so later refreshes read false and do not
            // post again.
            if (AccountManager.userInfo.coin >= 3000 && showGuide) {
                SharedPrefs.getInstance(QubaApplication.getContext()).setBoolean("withdraw_guide_first", false);
                showGuide = false;
                EventBus.getDefault().post(new CircleStateEvent(2));
            }
        }
    }

    public RelativeLayout getTitleLeftView(){
        return leftContainer;
    }

    public RelativeLayout getTitleRightView(){
        return rightContainer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone on detach, so state changes reach
        // the view only while it is on screen.
        AccountManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance().removeListener(this);
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onStateChanged(int type) {
        Logger3.log("IncomeView", "change type=" + type);
        // Types 1 and 2 reload the real values; any other type resets both texts to a zero amount
        // formatted by MoneyFormat and "0" coins.
        if (2 == type || 1 == type) {
            refreshBalance();
        } else {
            moneyText.setText(MoneyFormat.divide(0L, 100L, 2) + "元");
            pointsText.setText("0");
            FontUtil.applyFont(moneyText);
            FontUtil.applyFont(pointsText);
        }
    }
}
