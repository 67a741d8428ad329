/*
 * Checks that NativeDataManager hands requested news and video items to the listener on the main
 * looper, and opens the right activity when one is clicked. Each click passes a group id together
 * with the data string of an item, and the tests show it opens nothing when the two do not belong
 * together.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeDataManagerTest {
    private final NativeDataManager manager = NativeDataManager.create();
    private final List<IDPNativeData> items = new ArrayList<>();
    private final IDPNativeData.DPNativeDataListener listener = new IDPNativeData.DPNativeDataListener() {
        @Override
        public void onDPSuccess(List<IDPNativeData> list) {
            items.addAll(list);
        }

        @Override
        public void onDPError(int code, String msg) {
        }
    };

    /**
     * Takes the next started activity from the shadow application, so each call consumes one start
     * and returns null when there is none.
     */
    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void requestedItemsOpenTheDetailPageOrThePlayerByTypeAndChannel() {
        DPWidgetNewsParams news = new DPWidgetNewsParams();
        manager.requestNewsData(news, listener);
        // Results are posted to the main looper, so it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        IDPNativeData article = items.get(0);
        // The test treats the first news item as an article and the last as a video, which open
        // the detail page and the draw player respectively.
        IDPNativeData video = items.get(items.size() - 1);
        manager.onNewsItemClick(news, article.getGroupId(), article.getData());
        assertEquals(DPNewsDetailActivity.class.getName(), opened());
        manager.onNewsItemClick(news, video.getGroupId(), video.getData());
        assertEquals(DPDrawPlayActivity.class.getName(), opened());

        items.clear();
        DPWidgetVideoParams videos = new DPWidgetVideoParams();
        manager.requestVideoData(videos, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, items.size());
        manager.onVideoItemClick(videos, items.get(0).getGroupId(), items.get(0).getData());
        // With the default channel a video click opens nothing; setting mChannel to channel_banner
        // makes the same click open the draw player.
        assertNull(opened());
        videos.mChannel = "channel_banner";
        manager.onVideoItemClick(videos, items.get(0).getGroupId(), items.get(0).getData());
        assertEquals(DPDrawPlayActivity.class.getName(), opened());
    }

    @Test
    public void dataOfAnotherItemOrWithoutSignatureOpensNothing() {
        DPWidgetNewsParams news = new DPWidgetNewsParams();
        manager.requestNewsData(news, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Data from item 0 paired with the group id of item 1 opens nothing, and neither does a
        // plain string that did not come from a request.
        manager.onNewsItemClick(news, items.get(1).getGroupId(), items.get(0).getData());
        manager.onNewsItemClick(news, items.get(0).getGroupId(), "0123456789abcdef");
        assertNull(opened());
    }
}
