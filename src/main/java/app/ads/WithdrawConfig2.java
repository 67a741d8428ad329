/*
 * Serializable data holder with two WithdrawItem lists, notice and tip strings, verifyNo,
 * withdrawMsg and two binding flags, all public fields with plain getters. Every getter returns
 * its field as stored, so callers receive the same list objects and see later changes to them.
 */
package app.ads;

import java.io.Serializable;
import java.util.List;

public class WithdrawConfig2 implements Serializable {
    public List<WithdrawItem> gameConfig;
    public String notice;
    public List<String> tipsArrays;
    public List<WithdrawItem> normalConfig;
    public String verifyNo;
    public String withdrawMsg;
    public boolean hasBindPhone;
    public boolean hasBindWechat;

    public List<WithdrawItem> getGameConfig() {
        return gameConfig;
    }

    public String getNotice() {
        return notice;
    }

    public List<String> getTipsArrays() {
        return tipsArrays;
    }

    public List<WithdrawItem> getNormalConfig() {
        return normalConfig;
    }

    public String getVerifyNo() {
        return verifyNo;
    }

    public String getWithdrawMsg() {
        return withdrawMsg;
    }

    public boolean getHasBindPhone() {
        return hasBindPhone;
    }

    public boolean getHasBindWechat() {
        return hasBindWechat;
    }


    /**
     * Single entry of either list; its getters, like the outer ones, only return fields, and id
     * has no getter.
     */
    public static class WithdrawItem implements Serializable {
        public String type;
        public long money;
        public List<String> tips;
        public int canWithdraw;
        public long id;
        public String desc;
        public String withdrawTips;
        /**
         * doAction starts as "1", so an item whose doAction is never set reports "1".
         */
        public String doAction = "1";

        public int getCanWithdraw() {
            return canWithdraw;
        }
        public String getDesc() {
            return desc;
        }
        public String getDoAction() {
            return doAction;
        }

        public long getMoney() {
            return money;
        }

        public List<String> getTips() {
            return tips;
        }

        public String getWithdrawTips() {
            return withdrawTips;
        }

        public String getType() {
            return type;
        }
    }
}
