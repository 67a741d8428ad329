/*
 * Serializable holder for a reward wheel screen: the turn entries, rule texts, weekly reward tiers
 * with claim flags, reward description texts, recent marks and counters. The nested types are
 * plain field bags; only WheelTurn adds behavior, classifying its reward_type string.
 */
package app.ads;

import java.io.Serializable;
import java.util.List;

public class WheelData implements Serializable {
    public List<WheelTurn> turnList;
    public List<String> rules;

    public List<WeekReward> week_reward;
    public int week_remain;
    public WheelRewardDesc wheel_reward_desc;
    public String every_monday_tip;
    public String current_total_count_tip;
    public List<WheelMark> marks;
    public int cur_reward_count;

    /**
     * Extends BaseModel instead of implementing Serializable itself, so BaseModel must make it
     * serializable for a WheelData with marks filled to serialize.
     */
    public static class WheelMark extends BaseModel {
        public String reward_text;
        public String avator;
        public String nickname;
        public String maxcoin;
    }

    public static class WheelRewardDesc implements Serializable {
        public String rewardTitle;
        public String title;
        public String rewardTips;
        public String subTitle;
        public List<String> rewards;
        public String btnStr;
        public String rewardHistory;
    }

    public static class WeekReward implements Serializable {
        public int needLevel;
        public String rewardDesc;
        public int reward;
        public long id;
        public String rewardType;
        public String extraDesc;

        /**
         * Independent flags filled from data; no code here ties them to each other or to
         * needLevel.
         */
        public boolean hasGetReward;
        public boolean hasExtraReward;
        public boolean hasGetExtraReward;
    }

    public static class WheelTurn implements Serializable {
        public String desc;
        public String reward_type;
        public int reward;
        public String icon_desc;

        public WheelTurn() {
        }

        /**
         * Each predicate compares reward_type with one exact, case-sensitive string, so a null or
         * unknown type makes all five return false.
         */
        public boolean isCash() {
            return "cash".equals(this.reward_type);
        }

        public boolean isTripleCard() {
            return "tripleCard".equals(this.reward_type);
        }

        public boolean isCoin() {
            return "coin".equals(this.reward_type);
        }

        public boolean isDoubleCard() {
            return "doubleCard".equals(this.reward_type);
        }

        public boolean isWithdrawOpportunity() {
            return "withdraw_opportunity".equals(this.reward_type);
        }
    }
}
