/*
 * Stub for tracking events: available stays false here, and commitEvent only hands its arguments
 * to Logger5.log under the tag "UtBridge".
 */
package app.ads;

import java.util.Map;

/**
 * Bridge to the user-tracking SDK. The SDK is not part of this app (available stays false), so
 * UtTracker sends its events through LogSender.
 */
public class UtBridge {
    public static boolean available = false;

    public static void commitEvent(String page, String eventId, String arg1, String arg2, String arg3,
                                   Map<String, String> args) {
        Logger5.log("UtBridge", page, eventId, arg1, arg2, arg3, args);
    }
}
