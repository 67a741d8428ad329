/*
 * Only state is fixed at construction; message stays null until whoever posts the event sets it.
 */
package app.ads;

/**
 * A change of the home's reward circle (the read-to-earn timer) posted on the event bus: its state,
 * with the tip text to show where the state has one.
 */
public class CircleStateEvent {
    public final int state;
    public String message;

    public CircleStateEvent(int state) {
        this.state = state;
    }
}
