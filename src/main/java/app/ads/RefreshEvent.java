package app.ads;

/**
 * Posted on the EventBus when a reward changed what a page shows (a withdraw chance was won), so it
 * reloads.
 */
public class RefreshEvent {
}
