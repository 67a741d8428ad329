// Stand-in for the content SDK's index-change event (app.ads.EventMessage), posted on the app's EventBus.
package app.ads;

public class EventMessage {
    public final int index;

    public EventMessage(int index) {
        this.index = index;
    }
}
