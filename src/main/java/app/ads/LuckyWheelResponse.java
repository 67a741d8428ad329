/*
 * Parses the lucky wheel JSON response. message and code are always read; pos and the prize tables
 * are read from data only when code is 1. Returns null for empty input or malformed JSON, logging
 * the parse failure.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyWheelResponse extends ResponseBody2 {
    public int pos;
    public List<TaskInfo> tables;

    public static LuckyWheelResponse parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            LuckyWheelResponse respons = new LuckyWheelResponse();
            JSONObject jsonObject = new JSONObject(content);
            respons.message = jsonObject.optString("message");
            respons.code = jsonObject.optInt("code");
            // Any code other than 1 still returns a response, with pos 0 and tables null.
            if (respons.code == 1) {
                // getJSONObject throws when data is missing, so a successful code without data
                // ends in the catch and returns null.
                JSONObject data = jsonObject.getJSONObject("data");
                respons.pos = data.optInt("pos");
                JSONArray tables = data.optJSONArray("tables");
                // tables stays null, not empty, when the array is missing or empty. For example,
                // {"code":1,"data":{"pos":3}} gives pos 3 and null tables.
                if (tables != null && tables.length() > 0) {
                    respons.tables = new ArrayList<TaskInfo>();
                    for (int i = 0; i < tables.length(); i++) {
                        TaskInfo taskInfo = TaskInfo.parse(tables.optJSONObject(i));
                        // Entries that TaskInfo.parse rejects with null are dropped, so the list
                        // can be shorter than the JSON array.
                        if (taskInfo != null) {
                            respons.tables.add(taskInfo);
                        }
                    }
                }
            }
            return respons;
        } catch (JSONException e) {
            Logger3.log("lucky_wheel", "LuckyWheelPrizeWrapperBean parse error");
        }
        return null;
    }
}
