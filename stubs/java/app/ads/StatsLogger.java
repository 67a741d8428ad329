// Stand-in for the content SDK's component click log (app.ads.StatsLogger): its events go to the app's log.
package app.ads;

import com.bytedance.sdk.dp.DPComponentPosition;

public class StatsLogger {
    public static void logClick(String label, DPComponentPosition position, String scene, FeedItem item, Object extra) {
        Logger.log("StatsLogger", "click " + label + " " + position + " scene=" + scene + " group=" + (item == null ? 0 : item.getGroupId()));
    }
}
