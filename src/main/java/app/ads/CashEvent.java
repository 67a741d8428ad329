/*
 * Carries the amount as the given text, not parsed into a number.
 */
package app.ads;

/**
 * Posted when a bubble reward paid cash; cash is the amount as text.
 */
public class CashEvent {
    public String cash;

    public CashEvent(String cash) {
        this.cash = cash;
    }
}
