/*
 * Serializable reply to a quiz answer, read through plain getters. The nested Info and ClaimInfo
 * classes are Serializable too, so the whole result can be serialized.
 */
package app.ads;

import java.io.Serializable;

/**
 * The reply to a quiz answer: type 1 for right (paid amount of rewardType), else wrong. claimInfo
 * names the reward that a watched ad doubles.
 */
public class RewardResult implements Serializable {
    public int type;
    public String rewardType;
    /**
     * Meaningful when type is 1; its unit follows rewardType.
     */
    public int amount;
    /** What the dialog's main button does: 1 plays the video that doubles, 2 shows an ad, else goes on. */
    public int action;
    public String buttonText;
    public boolean refreshDanmu;
    /**
     * Title, text and button label of the answer's message.
     */
    public Info info;
    public ClaimInfo claimInfo;

    public static class Info implements Serializable {
        public String title;
        public String desc;
        public String buttonText;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    /**
     * Both values are strings, as the backend sends them.
     */
    public static class ClaimInfo implements Serializable {
        public String taskId;
        public String taskType;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskType() {
            return taskType;
        }
    }

    public int getType() {
        return type;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getAmount() {
        return amount;
    }

    public int getAction() {
        return action;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isRefreshDanmu() {
        return refreshDanmu;
    }

    public Info getInfo() {
        return info;
    }

    public ClaimInfo getClaimInfo() {
        return claimInfo;
    }
}
