package app.ads;

/**
 * Posted when a reward paid cash and/or coins, for the UI to show it.
 */
public class CashRewardEvent {
    public int type;
    public int cash;
    public int coin;

    public CashRewardEvent(int type, int cash, int coin) {
        this.type = type;
        this.cash = cash;
        this.coin = coin;
    }
}
