// Stand-in for the cmgame mini-game SDK's play history: the order and count of games played, kept
// in preferences, giving the last played, the most played and games not played yet ("guess").
package com.cmcm.cmgame.search;

import android.content.Context;

import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentPlayManager {
    public static final int MAX = 4;

    private JSONObject counts() {
        try {
            return new JSONObject(PreferencesUtils.getString("key_play_counts", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private List<String> recentIds() {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(PreferencesUtils.getString("key_recent_play", "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            // an unreadable history counts as empty
        }
        return ids;
    }

    public void recordPlay(String gameId) {
        List<String> ids = recentIds();
        ids.remove(gameId);
        ids.add(0, gameId);
        PreferencesUtils.putString("key_recent_play", new JSONArray(ids).toString());
        JSONObject counts = counts();
        try {
            counts.put(gameId, counts.optInt(gameId) + 1);
        } catch (JSONException e) {
            // plain values
        }
        PreferencesUtils.putString("key_play_counts", counts.toString());
    }

    private static List<GameInfo> toGames(List<String> ids) {
        List<GameInfo> games = new ArrayList<>();
        for (String id : ids) {
            GameInfo info = GameDataLoader.getGameInfo(id);
            if (info != null && games.size() < MAX) {
                games.add(info);
            }
        }
        return games;
    }

    public List<GameInfo> getLastPlayedGames(Context context) {
        return toGames(recentIds());
    }

    /** Most played first, leaving out the last played ones so no game shows twice. */
    public List<GameInfo> getMostPlayedGames(Context context) {
        final JSONObject counts = counts();
        List<String> ids = new ArrayList<>();
        List<String> recent = recentIds();
        for (String id : recent.subList(Math.min(MAX, recent.size()), recent.size())) {
            ids.add(id);
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.optInt(b) - counts.optInt(a);
            }
        });
        return toGames(ids);
    }

    public ArrayList<GameInfo> getGuessGames(String scene) {
        List<String> played = recentIds();
        ArrayList<GameInfo> games = new ArrayList<>();
        for (GameInfo info : GameDataLoader.getGames()) {
            if (!played.contains(info.getGameId()) && games.size() < MAX) {
                games.add(info);
            }
        }
        return games;
    }
}
