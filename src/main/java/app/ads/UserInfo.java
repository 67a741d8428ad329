/*
 * Keeps the signed-in user's profile in memory and mirrors it in the preference file
 * "file_user_account_data" through PrefsStore. saveData parses a full profile JSON, fills the
 * fields and writes them out. saveLoginData stores a smaller set from a login response plus the
 * token, then either restores the game account or sends the stored game login info to the server.
 * loadData refills the fields from the preferences, and the get methods read single values
 * straight from the file rather than from the fields.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.app.quba.base.QubaApplication;
import com.cmcm.cmgame.CmGameSdk;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo {

    /**
     * These preference keys are shared by the save methods and loadData. Renaming one leaves any
     * value already stored under the old key unread, and loadData then returns its default.
     */
    public static String USER_ID_KEY = "userId";
    public static String NICKNAME_KEY = "nickname";
    public static String NAME_KEY = "name";
    public static String SEX_KEY = "sex";
    public static String PHONE_NUMBER_KEY = "phoneNumber";
    public static String PROVINCE_KEY = "province";
    public static String CITY_KEY = "city";
    public static String COUNTRY_KEY = "country";
    public static String DISTRICT_KEY = "district";
    public static String HEAD_IMG_URL_KEY = "headimgurl";
    public static String THUMBNAIL_KEY = "thumbnail";
    public static String BALANCE_KEY = "balance";
    public static String GAME_BALANCE_KEY = "game_balance";
    public static String COIN_KEY = "coin";
    public static String MASTER_ID_KEY = "masterId";
    public static String APPRENTICE_IDS_KEY = "apprenticeIds";
    public static String STATUS_MSG_KEY = "statusMsg";
    public static String GAME_LOGIN_INFO_KEY = "game_login_info";
    public static String INVITE_CODE_KEY = "inviteCode";
    public static String LEVEL_KEY = "level";

    /**
     * The fields hold the values last loaded or saved. A new instance stays empty until loadData
     * or a save method runs.
     */
    public String id;
    public String nickname;
    public String name;
    public int sex;
    public String phoneNumber;
    public String province;
    public String city;
    public String country;
    public String district;
    public String headImgUrl;
    public String thumbnail;
    public double balance;
    public long gameBalance;
    public long coin;
    public String masterId;
    public String apprenticeIds;
    public String gameLoginInfo;
    public String statusMsg;
    public String inviteCode;

    /**
     * Sign-in and level data are set only by saveData and are never written to or read from the
     * preference file, so loadData leaves them unchanged.
     */
    public int signReward;
    public int signedDays;
    public int sign;
    public LevelConfig levelConfig;

    /**
     * Stores only the listed login fields and the token. The stored gameBalance is the field's
     * current value, because result is not read for it. A missing coin becomes 0 through optLong,
     * and a missing balance becomes NaN through optDouble.
     */
    public void saveLoginData(JSONObject result,String token) {
        id = result.optString("id");
        nickname = result.optString("nickname");
        phoneNumber = result.optString("phoneNumber");
        coin = result.optLong("coin");
        balance = result.optDouble("balance");
        Logger.d("UserInfoData", "saveLoginData balance=" + balance);
        statusMsg = result.optString("statusMsg");
        gameLoginInfo = result.optString("gameLoginInfo");
        Context context = QubaApplication.getContext();
        PrefsStore.put(context, "file_user_account_data", UserInfo.USER_ID_KEY, id);
        PrefsStore.put(context, "file_user_account_data", UserInfo.NICKNAME_KEY, nickname);
        PrefsStore.put(context, "file_user_account_data", UserInfo.PHONE_NUMBER_KEY, phoneNumber);
        PrefsStore.put(context, "file_user_account_data", UserInfo.BALANCE_KEY, balance);
        PrefsStore.put(context, "file_user_account_data", UserInfo.GAME_BALANCE_KEY, gameBalance);
        PrefsStore.put(context, "file_user_account_data", UserInfo.COIN_KEY, coin);
        PrefsStore.put(context, "file_user_account_data", "token", token);
        PrefsStore.put(context, "file_user_account_data", UserInfo.STATUS_MSG_KEY, statusMsg);

        Logger.d("UserInfoData", "gameLoginInfo=" + gameLoginInfo);
        // A non-empty value other than the literal text "null" is handed to the game SDK to
        // restore its account. Otherwise the value that saveData stored under GAME_LOGIN_INFO_KEY,
        // possibly empty, is sent to the server.
        if (!TextUtils.isEmpty(gameLoginInfo) && !"null".equals(gameLoginInfo)) {
            Logger.d("UserInfoData", "restoreCmGameAccount");
            CmGameSdk.restoreCmGameAccount(gameLoginInfo);
        } else {
            String gameLoginInfoTemp = (String) PrefsStore.get(context, "file_user_account_data", GAME_LOGIN_INFO_KEY, "");
            // The request runs asynchronously and both callbacks ignore the outcome, so this
            // method returns before the sync finishes and never learns whether it succeeded.
            ApiClient.getInstance().getDefaultService().syncGameLoginInfo(gameLoginInfoTemp).enqueue(new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {

                }

                @Override
                public void onSuccess(String json) {

                }
            });
        }
    }

    /**
     * Reads the preference on every call, so the result reflects the latest save even when this
     * instance's field is stale; an absent value gives an empty string.
     */
    public String getStatusMsg() {
        String message = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_account_data", STATUS_MSG_KEY, "");
        return message;
    }

    public String getToken() {
        String token = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_account_data", "token", "");
        return token;
    }

    /**
     * Returns the level that saveData stored as text, or "0" when none was stored.
     */
    public String getLevel(){
        String level = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_account_data", LEVEL_KEY, "0");
        return level;
    }

    /**
     * Each get returns the stored object cast to the type the save methods wrote. If a read or
     * cast throws, the catch ends the load silently: earlier fields keep their loaded values and
     * later ones keep their previous values.
     */
    public void loadData() {
        try {
            Context context = QubaApplication.getContext();
            id = (String) PrefsStore.get(context, "file_user_account_data", USER_ID_KEY, "");
            nickname = (String) PrefsStore.get(context, "file_user_account_data", NICKNAME_KEY, "");
            name = (String) PrefsStore.get(context, "file_user_account_data", NAME_KEY, "");
            sex = (int) PrefsStore.get(context, "file_user_account_data", SEX_KEY, 0);
            phoneNumber = (String) PrefsStore.get(context, "file_user_account_data", PHONE_NUMBER_KEY, "");
            province = (String) PrefsStore.get(context, "file_user_account_data", PROVINCE_KEY, "");
            city = (String) PrefsStore.get(context, "file_user_account_data", CITY_KEY, "");
            country = (String) PrefsStore.get(context, "file_user_account_data", COUNTRY_KEY, "");
            district = (String) PrefsStore.get(context, "file_user_account_data", DISTRICT_KEY, "");
            headImgUrl = (String) PrefsStore.get(context, "file_user_account_data", HEAD_IMG_URL_KEY, "");
            thumbnail = (String) PrefsStore.get(context, "file_user_account_data", THUMBNAIL_KEY, "");
            // The defaults 0d and 0l box to the same types as the stored balance, gameBalance and
            // coin, so these casts succeed even when nothing is stored.
            balance = (double) PrefsStore.get(context, "file_user_account_data", UserInfo.BALANCE_KEY, 0d);
            Logger.d("UserInfoData", "loadData balance=" + balance);
            gameBalance = (long) PrefsStore.get(context, "file_user_account_data", UserInfo.GAME_BALANCE_KEY, 0l);
            coin = (long) PrefsStore.get(context, "file_user_account_data", UserInfo.COIN_KEY, 0l);
            masterId = (String) PrefsStore.get(context, "file_user_account_data", MASTER_ID_KEY, "");
            apprenticeIds = (String) PrefsStore.get(context, "file_user_account_data", APPRENTICE_IDS_KEY, "");
            statusMsg = (String) PrefsStore.get(context, "file_user_account_data", STATUS_MSG_KEY, "");
            gameLoginInfo = (String) PrefsStore.get(context, "file_user_account_data", GAME_LOGIN_INFO_KEY, "");
            inviteCode = (String) PrefsStore.get(context, "file_user_account_data", INVITE_CODE_KEY, "");
        } catch (Exception e) {
        }

    }

    /**
     * Logs the id from AccountManager, not this instance's id field.
     */
    public void printInfo() {
        Logger.d("UserInfoData", "nickname:" + nickname + "phoneNumber:" + phoneNumber + "userid:" + AccountManager.getAccountId() + "sex:" + sex);
    }

    public String getGameLoginInfo() {
        String gameLoginInfoTemp = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_account_data", GAME_LOGIN_INFO_KEY, "");
        return gameLoginInfoTemp;
    }

    /**
     * Parses a full profile, updates every field and persists most of them. Any exception,
     * including bad JSON, stops the method at that point: earlier field updates and writes stay,
     * and later ones are skipped.
     */
    public void saveData(String result) {

        try {
            JSONObject jo = new JSONObject(result);
            id = jo.optString("id");
            nickname = jo.optString("nickname");
            name = jo.optString("name");
            sex = jo.optInt("sex");
            phoneNumber = jo.optString("phoneNumber");
            province = jo.optString("province");
            city = jo.optString("city");
            country = jo.optString("country");
            district = jo.optString("district");
            headImgUrl = jo.optString("headimgurl");
            thumbnail = jo.optString("thumbnail");
            // When balance is missing, optDouble gives NaN, and that NaN is logged and stored
            // below.
            balance = jo.optDouble("balance");
            Logger.d("UserInfoData", "saveData balance2=" + balance);
            gameBalance = jo.optLong("gameBalance");
            coin = jo.optLong("coin");
            statusMsg = jo.optString("statusMsg");
            gameLoginInfo = jo.optString("gameLoginInfo");
            Logger.d("UserInfoData", "statusMsg=" + statusMsg);
            masterId = jo.optString("masterId");
            jo.optBoolean("showBackDialog", false);
            sign = jo.optInt("isSign", 0);
            signReward = jo.optInt("signReward", 0);
            signedDays = jo.optInt("signedDays", 0);
            inviteCode = jo.optString("inviteCode", "");
            JSONObject redPointCount = jo.optJSONObject("redPointCount");
            if(redPointCount != null) {
                redPointCount.optInt("dailyTaskRedCount");
            }

            // Flattens the id array into one comma-terminated string, so ["7","9"] becomes "7,9,".
            // When the key is absent, apprenticeIds keeps its previous value, which is still
            // written below.
            JSONArray apprenticeJsonArray = jo.optJSONArray("apprenticeIds");
            if (apprenticeJsonArray != null) {
                StringBuffer apprenticeIdsBuffer = new StringBuffer();
                for (int i = 0; i < apprenticeJsonArray.length(); ++i) {
                    apprenticeIdsBuffer.append(apprenticeJsonArray.optString(i));
                    apprenticeIdsBuffer.append(",");
                }
                apprenticeIds = apprenticeIdsBuffer.toString();
            }

            JSONObject levelConfigJson = jo.optJSONObject("levelConfig");
            // Gson maps the levelConfig object onto LevelConfig by field name (exp, needExp,
            // level); if the object is absent, the field becomes null.
            levelConfig = levelConfigJson == null ? null : (new Gson()).fromJson(levelConfigJson.toString(), UserInfo.LevelConfig.class);
            Context context = QubaApplication.getContext();
            PrefsStore.put(context, "file_user_account_data", USER_ID_KEY, id);
            PrefsStore.put(context, "file_user_account_data", NICKNAME_KEY, nickname);
            PrefsStore.put(context, "file_user_account_data", NAME_KEY, name);
            PrefsStore.put(context, "file_user_account_data", SEX_KEY, sex);
            PrefsStore.put(context, "file_user_account_data", PHONE_NUMBER_KEY, phoneNumber);
            PrefsStore.put(context, "file_user_account_data", PROVINCE_KEY, province);
            PrefsStore.put(context, "file_user_account_data", CITY_KEY, city);
            PrefsStore.put(context, "file_user_account_data", COUNTRY_KEY, country);
            PrefsStore.put(context, "file_user_account_data", DISTRICT_KEY, district);
            PrefsStore.put(context, "file_user_account_data", HEAD_IMG_URL_KEY, headImgUrl);
            PrefsStore.put(context, "file_user_account_data", THUMBNAIL_KEY, thumbnail);
            PrefsStore.put(context, "file_user_account_data", BALANCE_KEY, balance);
            PrefsStore.put(context, "file_user_account_data", GAME_BALANCE_KEY, gameBalance);
            PrefsStore.put(context, "file_user_account_data", COIN_KEY, coin);
            PrefsStore.put(context, "file_user_account_data", MASTER_ID_KEY, masterId);
            PrefsStore.put(context, "file_user_account_data", APPRENTICE_IDS_KEY, apprenticeIds);
            PrefsStore.put(context, "file_user_account_data", STATUS_MSG_KEY, statusMsg);
            PrefsStore.put(context, "file_user_account_data", GAME_LOGIN_INFO_KEY, gameLoginInfo);
            PrefsStore.put(context, "file_user_account_data", INVITE_CODE_KEY, inviteCode);
            Logger.d("UserInfoData", "levelConfig="+levelConfig.toString());
            // The level is stored as a decimal string, so level 3 becomes "3", which is the form
            // getLevel returns.
            if(levelConfig != null) {
                Logger.d("UserInfoData", "levelConfig.level="+LevelConfig.getLevel(levelConfig));
                PrefsStore.put(context, "file_user_account_data", LEVEL_KEY, "" + LevelConfig.getLevel(levelConfig));
            }

            Logger.d("UserInfoData", "userInfo="+result);
        } catch (Exception e) {

        }
    }

    /**
     * Level progress filled by Gson from the levelConfig JSON object; any field the JSON lacks
     * stays 0.
     */
    public static class LevelConfig implements Serializable{
        public int exp;
        public int needExp;
        public int level;

        /**
         * Returns the level of the given config; a null argument throws NullPointerException.
         */
        public static int getLevel(LevelConfig levelConfig){
            return levelConfig.level;
        }

        @Override
        public String toString() {
            return "LevelConfig{" +
                    "level=" + level +
                    ", exp=" + exp +
                    ", needExp=" + needExp +
                    '}';
        }
    }
}
