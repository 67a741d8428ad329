package app.ads;

/**
 * Posted on the EventBus when the quiz should fetch a fresh question (after a withdraw chance).
 */
public class RefreshEvent {
}
