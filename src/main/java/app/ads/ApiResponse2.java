/*
 * Serializable model of an API reply: a status code, a message and a data block of tip strings
 * plus nested reward details. The data block also serves as a SimpleReward by reading its answers
 * from the nested RewardInfo.
 */
package app.ads;

import java.io.Serializable;

public class ApiResponse2 implements Serializable{
    public int code;
    public String message;
    public ResponseData data;

    /**
     * Each SimpleReward getter dereferences rewardInfo, so calling any of them while rewardInfo is
     * null throws NullPointerException.
     */
    public static class ResponseData implements Serializable, SimpleReward {
        public String homeTips;
        public String songTips;
        public String withdrawTips;
        public String bottomType;
        public String rewardType;
        public RewardInfo rewardInfo;

        public static class RewardInfo implements Serializable {
            public String type;
            public int rewardNum;
            public String title;
            public String bottomText;
            public String btnText;
            public String reward;
            public int rewardCash;
            public boolean isShowInsertAd;
            public boolean needWatch;
            public String rewardType;
            public String toastContent;
            public String desc;
        }

        /** 1 for a coin reward, 0 for cash. */
        @Override
        public int getRewardType() {
            // Putting the literal first means a null rewardInfo.rewardType yields 0 rather than
            // throwing; any value other than exactly "coin", including "Coin", also yields 0.
            return "coin".equals(rewardInfo.rewardType) ? 1 : 0;
        }

        @Override
        public String getAmount() {
            return rewardInfo.reward;
        }

        @Override
        public String getTitle() {
            return rewardInfo.title;
        }

        @Override
        public String getActionText() {
            return rewardInfo.btnText;
        }
    }
}
