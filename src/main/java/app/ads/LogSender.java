/*
 * Sends a tracking event to the debug log through Logger5, with the tag LogSender.
 */
package app.ads;

import java.util.Map;

/**
 * Fallback sender of tracking events when the tracking SDK is absent: writes each event to the log.
 */
public class LogSender {
    public static void send(Map<String, String> event) {
        Logger5.log("LogSender", event);
    }
}
