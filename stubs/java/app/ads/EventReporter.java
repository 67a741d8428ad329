// Stand-in for the content SDK's component event log (clicks and shows) (app.ads.EventReporter): its events go to the app's log.
package app.ads;

import com.bytedance.sdk.dp.DPComponentPosition;

public class EventReporter {
    public static void report(String label, DPComponentPosition position, String scene, FeedItem item, Object extra) {
        Logger.log("EventReporter", "click " + label + " " + position + " scene=" + scene + " group=" + (item == null ? 0 : item.getGroupId()));
    }

    public static void reportShow(String label, DPComponentPosition position, String scene, FeedItem item, Object extra) {
        Logger.log("EventReporter", "show " + label + " " + position + " scene=" + scene + " group=" + (item == null ? 0 : item.getGroupId()));
    }
}
