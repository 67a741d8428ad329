// Stand-in for the cmgame mini-game SDK's game data loader. The game server is not rebuilt: the
// game list and the ad config come from the data file res/raw/cmgame_sdk_game_list.json; game
// pages are paths under the app's local backend address.
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdConfigHolder;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.SdkEnv;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameDataLoader {
    private static List<GameInfo> games;
    private static CmGameAdConfig adConfig;

    static class Data {
        List<GameInfo> games;
        Map<String, Object> adConfig;
    }

    private static synchronized void load() {
        if (games != null) {
            return;
        }
        try (InputStream in = SdkEnv.getAppContext().getResources().openRawResource(R.raw.cmgame_sdk_game_list)) {
            Data data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Data>() { }.getType());
            games = data.games != null ? data.games : new ArrayList<GameInfo>();
            adConfig = data.adConfig != null ? new CmGameAdConfig(data.adConfig) : null;
            // Game pages are paths on the local backend (never an outside host).
            String base = System.getProperty("app.backend.url", "http://127.0.0.1:8080/");
            for (GameInfo info : games) {
                String url = info.getH5Game() != null ? info.getH5Game().getH5_game_url() : null;
                if (url != null && !url.contains("://")) {
                    info.getH5Game().setH5_game_url(base + url);
                }
            }
        } catch (Exception e) {
            games = new ArrayList<>();
        }
    }

    public static void loadGameData() {
        load();
    }

    public static void loadAdData() {
        load();
        if (AdConfigHolder.getConfig() == null) {
            AdConfigHolder.setConfig(adConfig);
        }
    }

    public static synchronized List<GameInfo> getGames() {
        load();
        return games;
    }

    public static synchronized CmGameAdConfig getAdConfig() {
        load();
        return adConfig;
    }

    public static GameInfo getGameInfo(String gameId) {
        for (GameInfo info : getGames()) {
            if (info.getGameId().equals(gameId)) {
                return info;
            }
        }
        return null;
    }
}
