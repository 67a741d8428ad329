/*
 * Parsed data for one daily-task section and its TaskItem rows. The fields are public and filled
 * from outside; getRewardText is the only method that derives a value.
 */
package app.ads;

import java.util.List;

/** One section of the daily task page (backend api/task/daily): a title, a line of text and its tasks. */
public class TaskPage extends BaseEntity {
    public String title;
    public String description;
    public List<TaskItem> taskList;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TaskItem> getTaskList() {
        return taskList;
    }

    /** status 0: to do, 1: done and claimable, 2: claimed (countdown: seconds until it comes back). */
    public static class TaskItem extends BaseEntity {
        public String stype;
        public int status;
        public String button_text;
        public String title;
        public int level;
        public int needLevel;
        public int countdown;
        public String rewardType;
        public String reward;

        public String getRewardText() {
            // String concatenation turns "50" into "+50" and a null reward into "+null".
            return "+" + reward;
        }
    }
}
