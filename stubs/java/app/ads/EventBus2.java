// Stand-in for the content SDK's event bus (app.ads.EventBus2): post() hands an event to each registered listener, in
// registration order, on the caller's thread.
package app.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {
    private static final EventBus2 DEFAULT = new EventBus2();
    public final List<BusListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus2 getDefault() {
        return DEFAULT;
    }

    public void register(BusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(BusListener listener) {
        listeners.remove(listener);
    }

    public void post(BaseModel event) {
        for (BusListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
