/*
 * Lazily created singleton that forwards event maps. When UtBridge is available, it pulls the
 * page, event id and three arguments from the map by LogField keys and commits them with the full
 * map. Otherwise it marks the map with an extra flag and hands it to LogSender.
 */
package app.ads;

import java.util.Map;

public class UtTracker {
    public static UtTracker instance;
    public static final String tag = null;

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    synchronized public static UtTracker getInstance() {
        if (instance == null) {
            instance = new UtTracker();
        }
        return instance;
    }

    public void sendToUt(Map<String, String> eventArgs) {
        if (eventArgs == null) {
            return;
        }

        Logger5.log(tag, "[sendToUT]:", " args:", eventArgs);

        if (UtBridge.available) {
            if (eventArgs != null) {
                UtBridge.commitEvent(eventArgs.get(LogField.PAGE.toString()),
                        eventArgs.get(LogField.EVENTID.toString()),
                        eventArgs.get(LogField.ARG1.toString()),
                        eventArgs.get(LogField.ARG2.toString()),
                        eventArgs.get(LogField.ARG3.toString()),
                        eventArgs);
            }
        } else {
            // This adds a key to the caller's own map before it is sent.
            eventArgs.put("_fuamf", "yes");
            LogSender.send(eventArgs);
        }
    }

}
