/*
 * Gson model of the withdraw page. The top level holds page text, balance, level, sign-in days,
 * progress and coin count. Below that are two sections of withdraw options, one paid in money and
 * one in coins. Several Java names differ from their JSON keys (desc→title, list→items,
 * money→amount, tips→details, condition→requirement, countdown→leftTime, content→message). A Java
 * field can be renamed freely, but changing a SerializedName value changes which key fills it.
 * Every nested class implements Serializable, which Java serialization of the whole tree requires.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WithdrawConfig  implements Serializable {
    //  提现页面说明
    @SerializedName("explains")
    public String explains;

    //  当前金额
    @SerializedName("balance")
    public double balance;

    //  当前等级
    @SerializedName("level")
    public int level;

    //  签到累计天数
    @SerializedName("loginDay")
    public int loginDay;

    //  音乐生成进度
    @SerializedName("musicProcess")
    public int musicProcess;

    //  当前金币
    @SerializedName("coin")
    public int coin;

    /** 金额提现列表 **/
    @SerializedName("normalWithdraw")
    public NormalWithdraw normalWithdraw;

    /**
     * Money withdraw section; Gson fills its title from the desc key and its items from list.
     */
    public static class NormalWithdraw implements Serializable {
        @SerializedName("type")
        public String type;

        //  金额提现提示
        @SerializedName("desc")
        public String title;

        @SerializedName("list")
        public List<NormalWithdrawItem> items;

        @SerializedName("code")
        public String code;

        /**
         * One money withdraw option. A key missing from the JSON leaves its field at the Java
         * default: 0 for ints and null for strings, lists and objects.
         */
        public static class NormalWithdrawItem implements Serializable {

            @SerializedName("id")
            public int id;

            //  提现金额
            @SerializedName("money")
            public int amount;

            //  单个提现兑换描述
            @SerializedName("desc")
            public String desc;

            @SerializedName("tips")
            public List<String> details;

            //  右侧按钮文案
            @SerializedName("btnText")
            public String btnText;

            //  右侧按钮类型
            @SerializedName("withdrawType")
            public String withdrawType;

            @SerializedName("toast")
            public WithdrawToast toast;

            /**
             * Filled from the condition key; it holds a required type and a count in need.
             */
            @SerializedName("condition")
            public WithdrawCondition requirement;

            /**
             * Filled from the countdown key; an absent key reads as 0.
             */
            @SerializedName("countdown")
            public int leftTime;

            @SerializedName("eventKey")
            public String eventKey;

            @SerializedName("chanceText")
            public String chanceText;

            /** 提现消息 **/
            public static class WithdrawToast implements Serializable {

                @SerializedName("content")
                public String message;

            }

            /** 单个提现限制 **/
            public static class WithdrawCondition implements Serializable {
                //  需要的类型
                @SerializedName("type")
                public String type;
                /**
                 * need is a plain int, so a missing key reads as 0.
                 */
                @SerializedName("need")
                public int need;
            }
        }

    }

    /** 金币提现列表 **/
    @SerializedName("coinWithdraw")
    public CoinWithdraw coinWithdraw;

    /**
     * Coin withdraw section, keyed the same way as NormalWithdraw. Its items lack the button,
     * countdown, event key and chance text fields.
     */
    public static class CoinWithdraw implements Serializable {
        @SerializedName("type")
        public String type;

        //  金币提现提示
        @SerializedName("desc")
        public String title;

        @SerializedName("list")
        public List<CoinWithdrawItem> items;

        @SerializedName("code")
        public String code;

        public static class CoinWithdrawItem implements Serializable {
            @SerializedName("id")
            public int id;

            // 提现金额
            @SerializedName("money")
            public int amount;

            // 单个提现兑换描述
            @SerializedName("desc")
            public String desc;

            @SerializedName("tips")
            public List<String> details;

            /**
             * Reuses the toast and condition types nested in NormalWithdrawItem, so both sections
             * parse those objects the same way.
             */
            @SerializedName("toast")
            public NormalWithdraw.NormalWithdrawItem.WithdrawToast toast;

            @SerializedName("condition")
            public NormalWithdraw.NormalWithdrawItem.WithdrawCondition requirement;
        }

    }
}
