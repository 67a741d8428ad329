/*
 * Opens the detail player for the feed item behind an in-app push and records that entry.
 * enterDetail does nothing without a feed item. Otherwise it passes the item on together with two
 * ad code ids from AdCodeSettings and the push parameters' scene and listeners. It then sends one
 * event report and one VideoCardReporter entry, both tagged with the scene.
 */
package app.ads;

import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

public class InnerPushDetailHandler extends BaseInnerPush {
    public final DPWidgetInnerPushParams pushParams;
    public final VideoCardReporter pushLogger;

    public InnerPushDetailHandler(FeedItem feedItem, String category, DPWidgetInnerPushParams params) {
        super(feedItem, category);
        this.pushParams = params;
        // Reads the inherited category field, which super() has already run before.
        this.pushLogger = new VideoCardReporter(null, this.category, "inapp_push", null);
    }

    @Override
    public void enterDetail() {
        if (this.feed == null) {
            return;
        }
        String primaryParam = AdCodeSettings.getInstance().getDrawAdCodeId();
        String secondaryParam = AdCodeSettings.getInstance().getDrawNativeAdCodeId();
        DPWidgetInnerPushParams params = this.pushParams;
        DPDrawPlayActivity.c(this.feed, primaryParam, secondaryParam, params.mScene, params.mListener, params.mAdListener);
        EventReporter.report("video_inner_push", this.pushParams.mComponentPosition, this.pushParams.mScene, this.feed, null);
        this.pushLogger.reportEnterDetail(this.pushParams.mScene);
    }
}
