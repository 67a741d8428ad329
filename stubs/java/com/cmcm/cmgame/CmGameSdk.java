// Stand-in for the cmgame mini-game SDK's entry point (CmGameSdk). The game server is not rebuilt:
// games come from the data file res/raw/cmgame_sdk_game_list.json and open in the SDK's H5 game
// screen; the app's callbacks are kept here and told the play time and exit info when a game
// screen closes; the game account the app gives (or one made here) is kept in preferences.
package com.cmcm.cmgame;

import android.content.Context;
import android.util.Log;

import com.app.quba.base.QubaApplication;
import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.RecentPlayManager;
import com.cmcm.cmgame.server.StartupParamsManager;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.view.CmGameTopView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class CmGameSdk {
    public static final String VERSION = "1.0.0-stand-in";
    private static final String KEY_ACCOUNT = "key_game_account";

    public static IAppCallback appCallback;
    public static IGamePlayTimeCallback playTimeCallback;
    public static IGameAccountCallback accountCallback;
    public static IGameExitInfoCallback exitInfoCallback;
    public static IGameAdCallback gameAdCallback;
    public static CmGameTopView moveView;
    public static boolean keepScreenOn = true;

    public static Context getAppContext() {
        return QubaApplication.getContext();
    }

    /** The host app's id: its package name. */
    public static String getAppId() {
        return getAppContext().getPackageName();
    }

    /** Opens the game with this id from the game list; an unknown id opens nothing. */
    public static void startH5Game(String gameId) {
        GameInfo info = GameDataLoader.getGameInfo(gameId);
        if (info == null) {
            Log.e("CmGameSdk", "no game " + gameId);
            return;
        }
        new RecentPlayManager().recordPlay(gameId);
        H5PayGameActivity.show(getAppContext(), info, null);
    }

    /** Called by the game screen when it closes. */
    public static void reportGameExit(String gameId, long playTimeMillis) {
        int seconds = (int) (playTimeMillis / 1000);
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(gameId, seconds);
        }
        if (exitInfoCallback != null) {
            JSONObject info = new JSONObject();
            try {
                info.put("game_id", gameId).put("play_time", seconds);
            } catch (JSONException e) {
                // plain values
            }
            exitInfoCallback.gameExitInfoCallback(info.toString());
        }
    }

    /** Makes a game account when none is kept, and tells the app about it. */
    public static void initCmGameAccount() {
        if (!PreferencesUtils.getString(KEY_ACCOUNT, "").isEmpty()) {
            return;
        }
        JSONObject account = new JSONObject();
        try {
            account.put("uid", UUID.randomUUID().toString()).put("token", UUID.randomUUID().toString());
        } catch (JSONException e) {
            // plain values
        }
        PreferencesUtils.putString(KEY_ACCOUNT, account.toString());
        StartupParamsManager.getInstance().notifyReady();
        if (accountCallback != null) {
            accountCallback.onGameAccount(account.toString());
        }
    }

    public static void restoreCmGameAccount(String loginInfo) {
        PreferencesUtils.putString(KEY_ACCOUNT, loginInfo);
        StartupParamsManager.getInstance().notifyReady();
    }

    public static void clearCmGameAccount() {
        PreferencesUtils.putString(KEY_ACCOUNT, "");
    }

    /** The account's token: its "token" field, or the whole login info when it is not JSON. */
    public static String getAccountToken() {
        String account = PreferencesUtils.getString(KEY_ACCOUNT, "");
        try {
            return new JSONObject(account).optString("token", account);
        } catch (JSONException e) {
            return account;
        }
    }

    public static CmGameTopView getMoveView() {
        return moveView;
    }

    public static void setMoveView(CmGameTopView view) {
        moveView = view;
    }

    public static void setGameClickCallback(IAppCallback callback) {
        appCallback = callback;
    }

    public static void removeGameClickCallback() {
        appCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        gameAdCallback = callback;
    }

    public static void removeGameAdCallback() {
        gameAdCallback = null;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        accountCallback = callback;
    }

    public static void removeGameAccountCallback() {
        accountCallback = null;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        exitInfoCallback = callback;
    }

    public static void removeGameExitInfoCallback() {
        exitInfoCallback = null;
    }

    /** No list-ready callback can be set in this stand-in: the list is read from a local file. */
    public static void removeGameListReadyCallback() {
    }
}
