/*
 * All three static accessors return the same INSTANCE, made when the class loads. Because these
 * static methods hide the parent's getDefault, the library's own default bus is a different
 * object, so a subscriber registered on one never gets events posted to the other.
 */
package app.ads;

/**
 * The app's one event bus (greenrobot EventBus), under the names its callers use: getDefault(),
 * getInstance() and b(), with a(event) for post(event). Subscribers mark their methods with
 * org.greenrobot.eventbus.Subscribe.
 */
public class EventBus extends org.greenrobot.eventbus.EventBus {
    public static final EventBus INSTANCE = new EventBus();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus b() {
        return INSTANCE;
    }

    public void a(Object event) {
        post(event);
    }
}
