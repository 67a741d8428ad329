/*
 * Serializable holder for cash-withdrawal settings: on/off switches, amounts, a rate and display
 * text, all kept in public fields. Only qv and rmb have setters, and nothing here validates a
 * value or computes one field from another.
 */
package app.ads;

import java.io.Serializable;

/**
 * 提现配置
 */

public class CashWithdrawConfig implements Serializable {
    public boolean enableCashToCoin;// 可提现转为金币
    public boolean enableCoinToCash;// 金币转为可提现
    public boolean enableWithdraw;
    public long qv;
    public long pObtainQV;
    /**
     * Stored as given; nothing here applies it to qv or rmb.
     */
    public long rate;// 比例
    public String tips;
    public String protocol;// 用户提现协议
    public long rmb;
    public long totalObtainQV;

    public boolean isEnableCoinToCash() {
        return enableCoinToCash;
    }

    public boolean isEnableWithdraw() {
        return enableWithdraw;
    }

    public long getQv() {
        return qv;
    }

    public void setQv(long qv) {
        this.qv = qv;
    }

    public long getRate() {
        return rate;
    }

    public long getRmb() {
        return rmb;
    }

    public void setRmb(long rmb) {
        this.rmb = rmb;
    }
}
