/*
 * Feed card wrapping a video card view. getView builds the DPVideoCardView on its first call from
 * the stored params, lists, style, callback and key, then returns that same view on every later
 * call. destroy releases the AdInsertController entry keyed by cardParams' hash code. reportShow
 * reports a video_short_card event with the params' position and scene and the first primary item.
 * The title, user name, publish time and comment count are fixed empty values.
 */
package app.ads;

import android.view.View;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.DPComponentPosition;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

import java.util.List;

public class VideoCardItem extends BaseCard {
    public List<Object> primaryItems;
    public List<Object> secondaryItems;
    public AdModel callback;
    public int cardStyle;
    public DPWidgetVideoCardParams cardParams;
    public String cardKey;
    public View cachedView;

    public VideoCardItem(List<Object> items1, List<Object> items2, DPWidgetVideoCardParams params, int style, AdModel callback, String key) {
        this.primaryItems = items1;
        this.secondaryItems = items2;
        this.callback = callback;
        this.cardStyle = style;
        this.cardParams = params;
        this.cardKey = key;
    }

    @Override
    public void destroy() {
        if (cardParams != null) {
            // The entry is keyed by hashCode, so the same params object must be used here as when
            // the entry was created.
            AdInsertController.getInstance().release(cardParams.hashCode());
        }
    }

    @Override
    public View getView() {
        if (cachedView == null) {
            // The view is built with the application context and cached, so a second call never
            // rebuilds it.
            cachedView = DPVideoCardView.create(QubaApplication.getContext(), cardParams, primaryItems, secondaryItems, cardStyle, callback, cardKey);
        }
        return cachedView;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public long getPublishTime() {
        return 0L;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public void reportShow() {
        super.reportShow();
        // Unlike destroy, this step does not check cardParams for null.
        DPComponentPosition position = cardParams.mComponentPosition;
        String key = cardParams.mScene;
        FeedItem item = null;

        if (primaryItems != null && !primaryItems.isEmpty()) {
            // The first primary item must be a FeedItem or the cast throws; a null or empty list
            // reports a null item.
            item = (FeedItem) primaryItems.get(0);
        }
        EventReporter.reportShow("video_short_card", position, key, item, null);
    }
}
