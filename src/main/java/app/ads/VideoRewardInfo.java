/*
 * Serializable reward data for a dialog, built from a JSON object by parse. Because it is
 * Serializable, it can be carried in an Intent or Bundle.
 */
package app.ads;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A reward shown in the video reward dialog (the game exit reward): coins or cash, its texts, and
 * whether a video ad must be watched first.
 */
public class VideoRewardInfo implements Serializable {
    public int coin;
    public int cash;
    public String rewardType;
    public String title;
    public String desc;
    public String btnDesc;
    public String tips;
    public boolean forceVideoAd;

    public static VideoRewardInfo parse(JSONObject data) {
        VideoRewardInfo info = new VideoRewardInfo();
        // A null object gives an instance with default values: 0, null strings and false. Keys
        // missing from a real object give optInt's 0, optString's empty string and optBoolean's
        // false.
        if (data != null) {
            info.coin = data.optInt("coin");
            info.cash = data.optInt("cash");
            info.rewardType = data.optString("rewardType");
            info.title = data.optString("title");
            info.desc = data.optString("desc");
            info.btnDesc = data.optString("btnDesc");
            info.tips = data.optString("tips");
            info.forceVideoAd = data.optBoolean("forceVideoAd");
        }
        return info;
    }
}
