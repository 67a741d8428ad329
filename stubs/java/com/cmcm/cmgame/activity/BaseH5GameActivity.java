// Stand-in for the cmgame mini-game SDK's base H5 game screen: the game's web view, loading image
// and error area, the game's ids, and on close the exit broadcast and the play time and exit info
// reported through the app's callbacks.
package com.cmcm.cmgame.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.misc.GameStateSender;
import com.cmcm.cmgame.view.GameWebView;

public abstract class BaseH5GameActivity extends BaseActivity implements GameWebView.PageListener {
    public GameWebView gameWebView;
    public ImageView loadingImageView;
    public View errorArea;
    public Context activityContext;
    public String gameId;
    public int gameIdServer;
    public String gameUrl;
    public String gameName;
    public String gameVersion;
    public String gameCategoryType;
    public String menuStyle;
    public String currentUrl;
    public String loadedGameId;
    public boolean haveSetState;
    public boolean needCheckLogin;

    @Override
    public void init() {
        activityContext = this;
    }

    public void setupGameView() {
        gameWebView = findViewById(R.id.cmgame_sdk_web_view);
        gameWebView.setPageListener(this);
        loadingImageView = findViewById(R.id.cmgame_sdk_image_loading);
        errorArea = findViewById(R.id.cmgame_sdk_error_area);
        findViewById(R.id.cmgame_sdk_refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorArea(false);
                setRequestFailed(false);
                onRefreshBtnClick();
            }
        });
    }

    public String getGameId() {
        return gameId;
    }

    public abstract String getGameReportId();

    public String getGameUrl() {
        return gameUrl;
    }

    public void showErrorArea(boolean show) {
        errorArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A new game came into this screen: the last one's failure no longer counts. */
    public void refreshGameState() {
        setRequestFailed(false);
        showErrorArea(false);
    }

    /** Back leaves the game. */
    public void handleBackKey() {
        finish();
    }

    @Override
    public void onPageError(String url) {
        setRequestFailed(true);
        showErrorArea(true);
    }

    public abstract void onWebViewPageFinished(String url);

    public abstract void reload();

    public abstract void onRefreshBtnClick();

    public abstract void setGameName(String gameName);

    public abstract void setRequestFailed(boolean requestFailed);

    public void releaseResources() {
        if (gameWebView != null) {
            gameWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        long playTime = GameStateSender.getInstance().sendGameEnd(getGameId(), getGameReportId());
        CmGameSdk.reportGameExit(getGameId(), playTime);
        super.onDestroy();
    }
}
