/*
 * A plain mutable carrier: the constructor copies its three arguments into public fields that
 * subscribers read directly.
 */
package app.ads;

/**
 * Posted on the EventBus after each reading-circle reply: the state type, the progress and the
 * coins that reply paid.
 */
public class CircleProgressEvent {
    public int type;
    public double progress;
    public int coin;

    public CircleProgressEvent(int type, double progress, int coin) {
        this.type = type;
        this.progress = progress;
        this.coin = coin;
    }
}
