/*
 * Turns a JSON task-list response into TaskItem rows, with view_type classifying each row.
 * parseTasks reads data.tasks only when code is 1. It fills the common fields for every task and
 * extra fields by showType, using JsonParser with TypeTokens for the nested reward and red-packet
 * lists. Any exception is swallowed. An empty result is replaced by one placeholder row with
 * view_type 0, so the returned list always has at least one item.
 */
package app.ads;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskItem extends BaseEntity {
    public String button_text;
    public String stitle;
    public int status;
    public String desc;
    public String showType;
    public int adWard;
    public String scheme;
    public List<RewardItem> rewardList;
    public List<RedPacketEntity> redPacketList;
    public boolean canWatchTV;
    public String onstating;
    public String stype;
    public int countdown;
    public String title;
    public String name;
    public int rank;
    /**
     * Stays -1 for a task whose showType matches no case; otherwise parseTasks sets 0, 1 or 3.
     */
    public int view_type = -1;
    public static List<TaskItem> parseTasks(String data){
        List<TaskItem> taskItems = new ArrayList<>();
        // Null or empty input returns the single placeholder row right away, the same outcome as a
        // failed parse.
        if(TextUtils.isEmpty(data)){
            TaskItem taskItem = new TaskItem();
            taskItem.view_type = 0;
            taskItems.add(taskItem);
            return taskItems;
        }
        try {
            JSONObject json = new JSONObject(data);
            int code = json.optInt("code");
            // Any other code adds no rows, so the fallback below supplies the placeholder.
            if(code == 1){
                // If data is absent, optJSONObject gives null and the following call throws into
                // the catch below, leaving the list empty.
                JSONObject dataObj = json.optJSONObject("data");
                JSONArray tasks = dataObj.optJSONArray("tasks");
                if(tasks != null){
                    for(int i = 0; i < tasks.length(); i++){
                        TaskItem taskItem = new TaskItem();
                        JSONObject task = tasks.optJSONObject(i);
                        // optString returns "" when the key is missing, and "" matches no case, so
                        // such a task is still added with view_type -1.
                        String showType = task.optString("showType");
                        taskItem.name = task.optString("name");
                        taskItem.showType = showType;
                        taskItem.adWard = task.optInt("adWard");
                        taskItem.canWatchTV = task.optBoolean("canWatchTV");
                        taskItem.status = task.optInt("status");
                        taskItem.rank = task.optInt("rank");
                        switch (showType){
                            case "daily_checkin":  //签到
                                taskItem.view_type = 1;
                                JSONArray jsonArray = task.optJSONArray("rewardList");
                                if(jsonArray != null){
                                    // The anonymous TypeToken subclass captures List<RewardItem>
                                    // as a Type for JsonParser, which a plain List class literal
                                    // cannot express.
                                    taskItem.rewardList = JsonParser.fromJson(jsonArray.toString(),new TypeToken<List<RewardItem>>() {}.getType());
                                }
                                break;
                            case "daily_redpacket": {
                                // Red-packet rows share view_type 0 with the placeholder row.
                                taskItem.view_type = 0;
                                JSONArray jsonArray2 = task.optJSONArray("redPacketList");
                                if(jsonArray2 != null){
                                    taskItem.redPacketList = JsonParser.fromJson(jsonArray2.toString(),new TypeToken<List<RedPacketEntity>>() {}.getType());
                                }
                            }
                            break;
                            case "daily_continous_task":
                                // Continuous tasks read their texts, scheme and countdown from
                                // fields on the task object itself.
                                taskItem.view_type = 3;
                                taskItem.onstating = task.optString("onstating");
                                taskItem.stype = task.optString("stype");
                                taskItem.button_text = task.optString("button_text");
                                taskItem.title = task.optString("title");
                                taskItem.stitle = task.optString("stitle");
                                taskItem.desc = task.optString("desc");
                                taskItem.scheme = task.optString("scheme");
                                taskItem.countdown = task.optInt("countdown");
                                break;
                        }
                        taskItems.add(taskItem);
                    }
                }
            }
        }catch (Exception e){

        }
        // Reached after a non-1 code, a missing tasks array, an empty array, or an exception
        // thrown before the first row was added. An exception thrown later keeps the rows that
        // were added before it.
        if(taskItems.size() == 0){
            TaskItem taskItem = new TaskItem();
            taskItem.view_type = 0;
            taskItems.add(taskItem);
        }
        return taskItems;
    }
}
