/*
 * Checks how a short-video news row binds a feed item to its view holder, and when the inner-push
 * handler opens the player screen. video() builds the shared item: a title, an author, 128 seconds
 * of duration and an ad whose long title the row shortens.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsCardItemsTest {
    /**
     * The 128-second duration becomes "2:08" on the row, because 128 = 2 × 60 + 8.
     */
    static FeedItem video() {
        FeedItem item = new FeedItem();
        item.setTitle("Rain over the rice terraces");
        item.setAuthorName("Slow Travel");
        item.duration = 128;
        AdInfo ad = new AdInfo();
        ad.setTitle("A very long advertiser name");
        item.setAdInfo(ad);
        return item;
    }

    /**
     * Reads the text of the TextView with the given id inside the bound row.
     */
    static String text(DrawViewHolder holder, int id) {
        return ((TextView) holder.findView(id)).getText().toString();
    }

    @Test
    public void videoNewsRowShowsItsSourceAndLengthAndADefaultTitleWithoutSubtitle() {
        Application app = RuntimeEnvironment.getApplication();
        DrawViewHolder holder = new DrawViewHolder(LayoutInflater.from(app).inflate(R.layout.ttdp_item_news_video, null));
        FeedItem item = video();
        new NewsVideoDrawItem(item).bindItem(holder);
        // Without a subtitle the row shows the default title string resource, not the item's own
        // title.
        assertEquals(app.getString(R.string.ttdp_news_draw_video_text), text(holder, R.id.ttdp_news_title));
        // The source line uses the ad title, shortened with "...", after a fixed prefix and two
        // spaces; the author name does not appear.
        assertEquals("小视频  A very long ...", text(holder, R.id.ttdp_news_source));
        assertEquals("2:08", text(holder, R.id.ttdp_news_tv_video_duration));

        // Once any subtitle is set, binding again into the same holder shows the item's own title.
        item.setSubtitle("rain");
        new NewsVideoDrawItem(item).bindItem(holder);
        assertEquals("Rain over the rice terraces", text(holder, R.id.ttdp_news_title));
    }

    @Test
    public void innerPushOpensThePlayerOnlyWithAnItem() {
        DPWidgetInnerPushParams params = new DPWidgetInnerPushParams();
        Application app = RuntimeEnvironment.getApplication();
        // A null item starts no activity.
        new InnerPushDetailHandler(null, "video", params).enterDetail();
        assertNull(shadowOf(app).getNextStartedActivity());
        new InnerPushDetailHandler(video(), "video", params).enterDetail();
        // With an item, the next started activity is the draw-play screen.
        assertEquals(DPDrawPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
