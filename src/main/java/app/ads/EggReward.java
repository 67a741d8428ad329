/*
 * A Serializable record whose getters return the public fields unchanged. Fields that are never
 * set keep the Java defaults: 0 for numbers and null for text.
 */
package app.ads;

import java.io.Serializable;

/**
 * The article egg: count is how many eggs are left today; a claim also fills the reward.
 */
public class EggReward implements Serializable {
    public int count;
    public int rewardAmount;
    public String rewardDesc;
    public String rewardType;

    public int getCount() {
        return count;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardType() {
        return rewardType;
    }
}
