/*
 * Plain data for one mini-game on the daily task page: its icon, name, level count and id, and its
 * level tasks as TaskInfo rows. Fields are public and the getters return them unchanged;
 * TaskNavigator reads taskId directly, because TaskInfo has no getter for it.
 */
package app.ads;

import java.util.List;

/** A mini-game's level tasks on the daily task page (CgTaskView). */
public class TaskModels extends BaseEntity {
    public String iconUrl;
    public String name;
    public int levelCount;
    public String gameId;
    /**
     * Nothing here fills in a default, so this stays null until the data sets it.
     */
    public List<TaskInfo> subTasks;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public String getGameId() {
        return gameId;
    }

    public List<TaskInfo> getSubTasks() {
        return subTasks;
    }

    /** state 0: claimable, 1: playing, 2: claimed; rewardType 1 is coins, else cash. */
    public static class TaskInfo extends BaseEntity {
        public String taskId;
        public String labelType;
        public String title;
        public String reward;
        /**
         * progress and total are kept exactly as given; nothing here keeps progress at or below
         * total.
         */
        public int progress;
        public int total;
        public int rewardType;
        public int state;

        public String getLabelType() {
            return labelType;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public int getProgress() {
            return progress;
        }

        public int getTotal() {
            return total;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getState() {
            return state;
        }
    }
}
