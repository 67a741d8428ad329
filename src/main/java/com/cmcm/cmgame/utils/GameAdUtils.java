/*
 * Decides whether a game launch should show a rewarded ad, forwards ad events to the SDK-level
 * callback, and reads ad settings from a cached config. The ad decision keeps its state in
 * PreferencesUtils: a per-game first-play count, a per-game once flag, and a daily launch count
 * and last-play time shared by all games. The config is cached in AdConfigHolder and loaded from
 * GameConfigSource when first needed. Values are looked up under the channel id and then under
 * "common", each checking the game's group before "default". getTypedAdConfigValue turns a found
 * value's text form into the requested type.
 */
package com.cmcm.cmgame.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.ad.AdConfigHolder;
import com.cmcm.cmgame.gamedata.GameConfigSource;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class GameAdUtils {

  /**
   * 通过首次启动游戏和每天启动游戏设置来判断本次游戏是否有游戏激励广告
   */
  public static boolean shouldShowAd(String gameId, int firstPlayRatio, int enterGameRatio) {
    // 获取首次加载次数，未达到设定值时 + 1
    int firstPlayNum = getFirstPlayCount(gameId);
    // Example with firstPlayRatio 2: the first two launches store counts 1 and 2 and show no ad.
    // The third launch passes this check.
    if (firstPlayNum < firstPlayRatio) {
      PreferencesUtils.putInt("key_first_play_num_" + gameId, ++firstPlayNum);
      return false;
    }

    boolean firstLoadGameKey = PreferencesUtils.getBoolean("key_first_play_first_" + gameId,
        false);

    // The first launch past the warm-up shows an ad once per game. With firstPlayRatio 0 that is
    // the very first launch.
    if (!firstLoadGameKey) {
      PreferencesUtils.putBoolean("key_first_play_first_" + gameId, true);
      return true;
    }

    // The shared timestamp is updated only once a game is past its warm-up and its once flag is
    // set.
    boolean isSameDay = checkAndUpdateLastPlay();

    if (isSameDay) {
      int todayPlayNum = getTodayPlayCount();
      // The count is stored plus one before the comparison. With enterGameRatio 2, same-day
      // launches that read 0 and 1 show no ad, and the one that reads 2 shows an ad and resets the
      // count to 0. So every third such launch shows an ad.
      PreferencesUtils.putInt("key_today_play_game_num_", todayPlayNum + 1);

      if (todayPlayNum < enterGameRatio) {
        return false;
      } else {
        PreferencesUtils.putInt("key_today_play_game_num_", 0);
        return true;
      }

    } else {
      // The first launch on a new day, or when no last-play time is stored, only restarts the
      // daily count.
      PreferencesUtils.putInt("key_today_play_game_num_", 0);
      return false;
    }

  }

  public static boolean checkAndUpdateLastPlay() {
    // Reads the previous time and always overwrites it with now. A stored 0 means nothing was
    // saved yet and counts as a different day.
    long last = PreferencesUtils.getLong("key_last_play_game_", 0);
    PreferencesUtils.putLong("key_last_play_game_", System.currentTimeMillis());
    if (last == 0) {
      return false;
    }
    // 判断两个时间是否为同一天
    return isSameDay(last);
  }

  public static int getTodayPlayCount() {
    return PreferencesUtils.getInt("key_today_play_game_num_", 0);
  }

  /**
   * 游戏激励视频的回调网关
   * @param gameId 游戏id
   * @param adStatusCode 广告状态码
   */
  public static void onAdAction(String gameId, int adStatusCode, int scene) {
    onAdAction(gameId, adStatusCode, scene, "");

  }

  /**
   * 游戏激励视频的回调网关
   * @param gameId 游戏id
   * @param adStatusCode 广告状态码
   */
  public static void onAdAction(String gameId, int adStatusCode, int scene, String businessCode) {
    // A null game id is sent to the callback as an empty string.
    if (gameId == null) {
      gameId = "";
    }
    // An empty business code is replaced by a fixed default label before forwarding.
    if (businessCode.isEmpty()) {
      // 如果是空
      businessCode = "穿山甲";
    }
    IGameAdCallback callback = SdkState.getGameAdCallback();
    // With no callback registered the event is dropped.
    if (callback != null) {
      callback.onGameAdAction(gameId, adStatusCode, scene, businessCode);
    }
  }

  /**
   * Compares year, month and day of month of the given time and the current time in the default
   * calendar and time zone. So 23:59 and 00:01 of the next day count as different days.
   */
  public static boolean isSameDay(long lastTime) {
    Date lastDate = new Date(lastTime);
    Date nowDate = new Date();
    Calendar last = Calendar.getInstance();
    last.setTime(nowDate);
    Calendar now = Calendar.getInstance();
    now.setTime(lastDate);
    return last.get(Calendar.YEAR) == now.get(Calendar.YEAR) && last.get(
        Calendar.MONTH) == now.get(Calendar.MONTH) && last.get(Calendar.DAY_OF_MONTH) == now.get(
        Calendar.DAY_OF_MONTH);
  }

  public static int getFirstPlayCount(String gameId) {
    return PreferencesUtils.getInt("key_first_play_num_" + gameId, 0);
  }


  public interface AdConfigCallback {
    void onConfigLoaded(CmGameAdConfig cmGameAdConfig);
  }

  /**
   * With a cached config the callback runs right away on the caller's thread. Otherwise loading is
   * handed to AdConfigLoadTask on TaskExecutor and this method returns without calling back.
   */
  public static void fetchAdConfig(final AdConfigCallback callback) {
    if (AdConfigHolder.getConfig() != null) {
      callback.onConfigLoaded(AdConfigHolder.getConfig());
      return;
    }

    TaskExecutor.execute(new AdConfigLoadTask(callback));
  }

  /**
   * Loads the config synchronously on a cache miss and stores it in AdConfigHolder before
   * returning it.
   */
  public static CmGameAdConfig getAdConfig() {
    if (AdConfigHolder.getConfig() != null) {
      return AdConfigHolder.getConfig();
    }
    AdConfigHolder.setConfig(GameConfigSource.getAdConfig());
    return AdConfigHolder.getConfig();
  }

  public static Object getAdConfigValue(String gameId, String attr, Object defaultValue) {
    CmGameAdConfig cmGameAdConfig = getAdConfig();
    if (cmGameAdConfig == null) return defaultValue;
    if (cmGameAdConfig.getAdConfig() == null) {
      return defaultValue;
    }
    String channelId = SdkState.getChannelId();

    // Lookup order: adConfig[channelId]["interactionADConfig"][gameId][attr], then the same path
    // with "default" in place of the game id. The "common" block is then searched the same way,
    // and defaultValue is returned last.
    Map<String, Map<String, Map<String, Object>>> channelConfig = (Map) cmGameAdConfig.getAdConfig()
        .get(channelId);
    if (channelConfig != null) {
      // channel config
      // interaction config
      Map<String, Map<String, Object>> interactionADConfig = channelConfig.get(
          "interactionADConfig");
      if (interactionADConfig != null) {
        Map<String, Object> gameGroup = interactionADConfig.get(gameId);
        // containsKey is used, so a key present with a null value returns null instead of falling
        // through to the next level.
        if (gameGroup != null && gameGroup.containsKey(attr)) {
          return gameGroup.get(attr);
        } else {
          Map<String, Object> defaultGroup = interactionADConfig.get("default");
          if (defaultGroup != null && defaultGroup.containsKey(attr)) {
            return defaultGroup.get(attr);
          }
        }
      }
    }

    Map<String, Map<String, Map<String, Object>>> commonConfig = (Map) cmGameAdConfig.getAdConfig()
        .get("common");

    if (commonConfig != null) {
      Map<String, Map<String, Object>> commonInteractionADConfig = commonConfig.get(
          "interactionADConfig");
      if (commonInteractionADConfig != null) {
        Map<String, Object> gameGroup = commonInteractionADConfig.get(gameId);
        if (gameGroup != null && gameGroup.containsKey(attr)) {
          return gameGroup.get(attr);
        } else {
          Map<String, Object> defaultGroup = commonInteractionADConfig.get("default");
          if (defaultGroup != null && defaultGroup.containsKey(attr)) {
            return defaultGroup.get(attr);
          }
        }
      }
    }

    return defaultValue;

  }

  public static <T> T getTypedAdConfigValue(String gameId, String attr, T defaultValue,
      Class<T> type) {
    Object value = getAdConfigValue(gameId, attr, defaultValue);
    // The value, including a defaultValue passed through getAdConfigValue, is converted from its
    // string form. A null value or empty text returns defaultValue unchanged.
    String str = value != null ? value.toString(): "";

    if (TextUtils.isEmpty(str)) {
      return defaultValue;
    }
    try {
      if (type.equals(Integer.class) || type.equals(int.class)) {
        // Integers are parsed through Double, so "3.0" and "3.7" both give 3. Long, Short and Byte
        // parse strictly, so "3.0" throws, is logged and gives defaultValue.
        Integer iVal = Double.valueOf(str).intValue();
        return (T) iVal;
      } else if (type.equals(Long.class) || type.equals(long.class)) {
        return (T) Long.valueOf(str);
      } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
        // Any text other than "true", ignoring case, gives false.
        return (T) Boolean.valueOf(str);
      } else if (type.equals(Short.class) || type.equals(short.class)) {
        return (T) new Short(str);
      } else if (type.equals(Float.class) || type.equals(float.class)) {
        return (T) Float.valueOf(str);
      } else if (type.equals(Double.class) || type.equals(double.class)) {
        return (T) Double.valueOf(str);
      } else if (type.equals(Byte.class) || type.equals(byte.class)) {
        return (T) Byte.valueOf(str);
      } else if (type.equals(Character.class) || type.equals(char.class)) {
        // Only the first character of the text is kept.
        return (T) Character.valueOf(str.charAt(0));
      } else if (type.equals(String.class)) {
        return (T) str;
      }
    } catch (Exception e) {
      Log.e("TAG", "context", e);

    }

    // Reached after a parse failure or for a type not listed above.
    return defaultValue;
  }
}
