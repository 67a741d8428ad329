/*
 * Data holder for the game activity card, filled from the backend and read through getters. Its
 * listener describes the game to open, and items lists the reward steps in display order. money
 * stays text as received, while coin is a whole count. Any field the reply lacks keeps its
 * default, so items and listener may be null.
 */
package app.ads;

import java.util.List;

/** The feed's game activity card (GameActivityView): its rewards, its game and its reward steps. */
public class TaskData extends BaseEntity {
    public String money;
    /**
     * A long, so large coin counts do not overflow an int.
     */
    public long coin;
    public List<TaskItem> items;
    /**
     * Named listener but carries data only; it holds no callback.
     */
    public TaskListener listener;

    public String getMoney() {
        return money;
    }

    public long getCoin() {
        return coin;
    }

    public List<TaskItem> getItems() {
        return items;
    }

    public TaskListener getListener() {
        return listener;
    }

    /** The game the card leads to; type 0 is an H5 game (gameId "music" is the quiz). */
    public static class TaskListener extends BaseEntity {
        public String icon;
        public String title;
        public String subtitle;
        public String buttonText;
        public int type;
        public String gameId;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getType() {
            return type;
        }

        public String getGameId() {
            return gameId;
        }
    }

    /** One reward step; type 1 claims, 2 doubles by video, 3 is done. */
    public static class TaskItem extends BaseEntity {
        public String taskId;
        public int type;
        /**
         * Read beside type; this class gives its values no meaning.
         */
        public int status;
        public String title;
        public String detail;
        public String subtitle;
        /**
         * A flag from the data rather than a check of whether subtitle is empty.
         */
        public boolean subtitleVisible;
        public boolean highlighted;

        public String getTaskId() {
            return taskId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public boolean isSubtitleVisible() {
            return subtitleVisible;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}
