/*
 * Drives a video card widget under Robolectric. load() builds card params whose listener records
 * request events in events, then asks the widget factory for a card and records either the error
 * code or the created element in results. Each test shows the element in a new activity and checks
 * the adapter, the recorded events and any started activity. The main looper is idled after each
 * load or post so that queued callbacks run.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {
    /**
     * Listener callbacks in order, as "start", "success", "fail " plus the code, or "click " plus
     * the item's group_id. Tests compare its toString with an expected list.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Filled by the factory callback with an Integer error code from onError or the IDPElement
     * from onSuccess. Tests read index 0.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * The list from onDPRequestSuccess, kept so a test can read the clicked item's group_id. It
     * stays null until a success.
     */
    List<Map<String, Object>> loaded;

    /**
     * card_ad is the name that an ad event must carry to release the card. The idle at the end
     * runs whatever the request posted, so results has a value on return unless the card is still
     * held.
     */
    void load() {
        DPWidgetVideoCardParams params = DPWidgetVideoCardParams.obtain().adVideoCardCodeId("card_ad").listener(new IDPVideoCardListener() {
            @Override
            public void onDPRequestStart(Map<String, Object> map) { events.add("start"); }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) { events.add("success"); loaded = list; }

            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> map) { events.add("fail " + code); }

            @Override
            public void onDPItemClick(Map<String, Object> map) { events.add("click " + map.get("group_id")); }
        });
        DPWidgetFactory.getInstance().createVideoCard(params, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) { results.add(code); }

            @Override
            public void onSuccess(IDPElement element) { results.add(element); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The element's view becomes the content of a new activity so it is attached and laid out. The
     * idle lets the recycler bind its rows before the view is returned.
     */
    DPVideoCardView show(IDPElement element) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(element.getView());
        shadowOf(Looper.getMainLooper()).idle();
        return (DPVideoCardView) element.getView();
    }

    @Test
    public void cardWaitsForItsFirstAdThenListsThePageAndOpensThePlayerOnAClick() {
        load();
        // results is still empty after load: the factory does not answer until an ad named card_ad
        // is posted on EventBus2.
        assertTrue(results.isEmpty());  // held for the first ad
        EventBus2.getDefault().post(NamedParams.create().setName("card_ad"));
        shadowOf(Looper.getMainLooper()).idle();

        DPVideoCardView card = show((IDPElement) results.get(0));
        // header, the page's videos, footer
        assertEquals(RequestManager.PAGE_SIZE + 2, card.adapter.getItemCount());
        // Position 1 is the first video because position 0 is the header. The click fires
        // onDPItemClick and starts the player activity.
        card.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click reports the group_id of loaded.get(0), so adapter position 1 maps to the first
        // loaded item.
        assertEquals("[start, success, click " + loaded.get(0).get("group_id") + "]", events.toString());
        assertEquals(DPDrawPlayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheAdTheCardComesAfterTheWaitAndFollowsRemoveEvents() {
        load();
        // No ad is posted. Idling for the configured load timeout plus 500 ms lets the wait run
        // out, so the factory delivers the card anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoadConfig.getInstance().getLoadTimeout() + 500));
        DPVideoCardView card = show((IDPElement) results.get(0));
        // Copies the page's videos, at indexes 1 to PAGE_SIZE after the header, so the removals
        // below do not change the list being iterated.
        List<Object> videos = new ArrayList<>(card.items.subList(1, 1 + RequestManager.PAGE_SIZE));

        EventBus2.getDefault().post(new ItemRemoveEvent((FeedItem) videos.get(0), null));
        // One removal takes the count from PAGE_SIZE + 2 to PAGE_SIZE + 1.
        assertEquals(RequestManager.PAGE_SIZE + 1, card.adapter.getItemCount());
        for (Object video : videos.subList(1, videos.size())) {
            EventBus2.getDefault().post(new ItemRemoveEvent((FeedItem) video, null));
        }
        // with no video left a placeholder follows the header
        assertTrue(card.adapter.getItems().get(1) instanceof PlaceholderItem);
        // Unregisters the card's listener so that later posts on the default bus do not reach this
        // card.
        EventBus2.getDefault().unregister(card.eventListener);
    }

    @Test
    public void videosAddedToTheCardAreReportedAsInsertedAfterIt() {
        load();
        EventBus2.getDefault().post(NamedParams.create().setName("card_ad"));
        shadowOf(Looper.getMainLooper()).idle();
        DPVideoCardView card = show((IDPElement) results.get(0));
        // The count before the insert, header and footer included. The inserted range is expected
        // to start at this position.
        int shown = card.adapter.getItemCount();
        List<String> reported = new ArrayList<>();
        card.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported.add(positionStart + "+" + itemCount);
            }
        });
        // Adds two items copied from positions 1 and 2. The observer must see one range of 2 that
        // starts at the old count, for example PAGE_SIZE + 2 when the page is full.
        card.adapter.addItems(new ArrayList<>(card.items.subList(1, 3)));
        assertEquals("[" + shown + "+2]", reported.toString());
    }

    @Test
    public void withoutNetworkTheCallerAndListenerHearTheError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the load fail. Error code -1 reaches the factory callback
        // and also the listener, after its start event.
        shadowOf(cm).setActiveNetworkInfo(null);
        load();
        assertEquals("[-1]", results.toString());
        assertEquals("[start, fail -1]", events.toString());
    }
}
