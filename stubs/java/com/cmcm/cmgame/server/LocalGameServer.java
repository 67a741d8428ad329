// Stand-in for the cmgame mini-game SDK's game server, which is not rebuilt. It answers in-process
// the requests the SDK screens make: real-name submission and status (kept per game-account token
// in preferences) and game search over the game list data file.
package com.cmcm.cmgame.server;

import android.text.TextUtils;

import com.cmcm.cmgame.bean.SearchBean;
import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.net.ApiUrls;
import com.cmcm.cmgame.utils.IdCardValidator;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class LocalGameServer {

    public static String answer(String url, String body) throws JSONException {
        JSONObject request = new JSONObject(body);
        String key = "verified_" + request.optString("token");
        JSONObject reply = new JSONObject();
        if (url.endsWith(ApiUrls.SUBMIT_VERIFY_INFO)) {
            String idCard = request.optString("id_card");
            if (TextUtils.isEmpty(request.optString("name").trim())) {
                reply.put("ret", 1).put("msg", "姓名不能为空");
            } else if (!IdCardValidator.isValid(idCard)) {
                reply.put("ret", 2).put("msg", new IdCardValidator(idCard).getErrorMessage());
            } else if (!IdCardValidator.isAdult(idCard)) {
                reply.put("ret", 3).put("msg", "未满18岁，无法进入游戏体验");
            } else {
                PreferencesUtils.putBoolean(key, true);
                reply.put("ret", 0).put("verified", true);
            }
        } else if (url.endsWith(ApiUrls.VERIFY_STATUS)) {
            reply.put("ret", 0).put("verified", PreferencesUtils.getBoolean(key, false));
        } else {
            reply.put("ret", 404).put("msg", "unknown request " + url);
        }
        return reply.toString();
    }

    /** Game search: games whose name, slogan or a tag contains the phrase, in list order. */
    public static String answer(String url, Map<String, Object> params) {
        String phrase = String.valueOf(params.get("search_phrase")).trim().toLowerCase();
        SearchBean result = new SearchBean();
        for (GameInfo info : GameDataLoader.getGames()) {
            boolean match = contains(info.getName(), phrase) || contains(info.getSlogan(), phrase);
            for (String tag : info.getTypeTagList()) {
                match |= contains(tag, phrase);
            }
            if (match && !phrase.isEmpty()) {
                result.getGames().add(new SearchBean.GamesBean(info.getGameId(), info.getName(),
                        info.getIconUrlSquare(), info.getSlogan(), info.getTypeTagList()));
            }
        }
        return new Gson().toJson(result);
    }

    private static boolean contains(String text, String phrase) {
        return text != null && text.toLowerCase().contains(phrase);
    }
}
