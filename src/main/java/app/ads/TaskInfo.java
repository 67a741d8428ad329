/*
 * Builds a TaskInfo from a JSON object. Null input returns null, and missing or non-numeric fields
 * default to 0 or an empty string.
 */
package app.ads;

import org.json.JSONObject;

public class TaskInfo extends ResponseBody2 {

    public int id;
    public int type;
    public String desc;
    public int num;

    public static TaskInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TaskInfo data = new TaskInfo();
        data.id = jsonObject.optInt("id", 0);
        data.type = jsonObject.optInt("type", 0);
        data.desc = jsonObject.optString("desc", "");
        data.num = jsonObject.optInt("num", 0);
        return data;
    }
}
