/*
 * A plain holder filled through its setters and read through the getters. The text getters turn a
 * missing button text or tip into an empty string, never null.
 */
package app.ads;

/**
 * The "extraReward" object of a reading-circle reply, shown by RewardDialogs.showHomeRewardDialog.
 * The setters keep the one-letter names RedCircleCallback calls. Cash amounts are in fen.
 */
public class ExtraReward {
    public int cash;
    public int coin;
    public int normalCash;
    public String btnText;
    public String bottomTip;
    public String normalReward;

    /**
     * The int and String overloads share letters: a(int) sets cash but a(String) sets bottomTip,
     * so the argument type picks the field.
     */
    public void a(int cash) {
        this.cash = cash;
    }

    public void b(int coin) {
        this.coin = coin;
    }

    public void c(int normalCash) {
        this.normalCash = normalCash;
    }

    public void a(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public void b(String btnText) {
        this.btnText = btnText;
    }

    public void c(String normalReward) {
        this.normalReward = normalReward;
    }

    public String getCoinText() {
        // The coin count is shown as a plain integer, e.g. 50 gives "50", with no unit conversion.
        return String.valueOf(coin);
    }

    /** In yuan: 30 fen gives "0.30". */
    public String getCashText() {
        return MoneyFormat.divide(cash, 100L, 2);
    }

    public String getTitleText() {
        return btnText == null ? "" : btnText;
    }

    public String getDescText() {
        return bottomTip == null ? "" : bottomTip;
    }

    public int getCashAmount() {
        // The raw amount in fen, as opposed to the yuan text from getCashText.
        return cash;
    }
}
