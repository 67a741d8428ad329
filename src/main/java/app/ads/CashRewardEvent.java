/*
 * Three ints fixed at construction: messageCode, then the cash amount, then the gold amount, in
 * that argument order.
 */
package app.ads;

/**
 * Posted when a reward paid cash and/or coins (gold), for the home's video tab to show it.
 */
public class CashRewardEvent {
    public int messageCode;
    public int cash;
    public int gold;

    public CashRewardEvent(int messageCode, int cash, int gold) {
        this.messageCode = messageCode;
        this.cash = cash;
        this.gold = gold;
    }
}
