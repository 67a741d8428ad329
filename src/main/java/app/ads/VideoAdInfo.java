/*
 * Holds ad video settings read from a response's data object; canWathADVideo is read from the
 * canWatchTV key.
 */
package app.ads;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoAdInfo implements Serializable {
	public int countdown; //倒计时
	public String btn_desc; //按钮文字
	public boolean is_show_video_ad;
	public boolean canWathADVideo;//canWatchTV
	
	/**
	 * Errors are swallowed: unparsable text returns null, while a missing data object returns an
	 * instance with default field values.
	 */
	public static VideoAdInfo parse(String responseString){
		VideoAdInfo mVideoAdInfo = null;
		try {
			JSONObject jo = new JSONObject(responseString);
			JSONObject data = jo.optJSONObject("data");
			mVideoAdInfo = new VideoAdInfo();
			mVideoAdInfo.countdown = data.optInt("countdown");
			mVideoAdInfo.btn_desc = data.optString("btn_desc");
			mVideoAdInfo.is_show_video_ad = data.optBoolean("is_show_video_ad");
			mVideoAdInfo.canWathADVideo = data.optBoolean("canWatchTV",false);
		} catch (Exception e) {
		}
		return mVideoAdInfo;
	}
}
