// Stand-in for the content SDK's component event log (app.ads.CardEventLogger): its events go to the app's log.
package app.ads;

import com.bytedance.sdk.dp.DPComponentPosition;

public class CardEventLogger {
    public static void log(String label, DPComponentPosition position, String scene, FeedItem item, Object extra) {
        Logger.log("CardEventLogger", label + " " + position + " scene=" + scene + " group=" + (item == null ? 0 : item.getGroupId()));
    }
}
