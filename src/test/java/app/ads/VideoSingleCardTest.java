/*
 * Tests VideoSingleCardPresenter and VideoSingleCardView under Robolectric. Each test builds
 * params whose listener records callback names into events, and a factory callback that records an
 * error code or the built element into results. It then drains the main looper so the posted
 * callbacks run before anything is asserted. JUnit makes a new instance for every test method, so
 * events, results and loaded always start empty. The tests cover a card that loads, no network
 * (-1), a channel without videos (-3), and a card created with no item.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class VideoSingleCardTest {
    /**
     * Listener callback names in call order; the click entry carries the group_id, so the test can
     * tie the click to the first loaded item.
     */
    final List<String> events = new ArrayList<>();
    /**
     * What the factory callback received: an Integer code from onError, or the IDPElement from
     * onSuccess.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * The list given to onDPRequestSuccess; it stays null when the request never succeeds.
     */
    List<Map<String, Object>> loaded;

    /**
     * Fresh params on each call, with scene "test" and a listener that appends to events; the fail
     * entry includes the map, so the no-network test can check that it is null.
     */
    DPWidgetVideoSingleCardParams params() {
        DPWidgetVideoSingleCardParams params = new DPWidgetVideoSingleCardParams();
        params.mScene = "test";
        params.mListener = new IDPVideoCardListener() {
            @Override
            public void onDPRequestStart(Map<String, Object> map) { events.add("start"); }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) { events.add("success"); loaded = list; }

            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> map) { events.add("fail " + code + " " + map); }

            @Override
            public void onDPClick(Map<String, Object> map) { events.add("click " + map.get("group_id")); }
        };
        return params;
    }

    IDPWidgetFactory.Callback callback() {
        return new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) { results.add(code); }

            @Override
            public void onSuccess(IDPElement element) { results.add(element); }
        };
    }

    @Test
    public void inflowCardShowsTheFirstVideoAndOpensThePlayerOnClick() {
        VideoSingleCardPresenter presenter = new VideoSingleCardPresenter();
        presenter.setParams(1, params(), "video");
        presenter.requestData(callback());
        presenter.requestData(callback());  // dropped while the first request runs
        // Results arrive through main-looper posts, so nothing reaches results or events until the
        // looper is drained here.
        shadowOf(Looper.getMainLooper()).idle();

        // A single result shows that the second requestData call produced no callback at all,
        // neither element nor error code.
        assertEquals(1, results.size());
        View card = ((IDPElement) results.get(0)).getView();
        assertEquals(View.GONE, card.findViewById(R.id.ttdp_video_single_card_empty_view).getVisibility());
        assertEquals(loaded.get(0).get("title"), ((TextView) card.findViewById(R.id.ttdp_video_single_card_news_title)).getText());
        String other = ((TextView) card.findViewById(R.id.ttdp_video_single_card_news_other)).getText().toString();
        // The line is a fixed label, the author name and the comment count (0 here), each followed
        // by a space, so the expected string keeps the trailing space.
        assertEquals("小视频 " + loaded.get(0).get("author_name") + " 0评论 ", other);
        // A whole page of RequestManager.PAGE_SIZE items is delivered, even though the card shows
        // only the first.
        assertEquals(RequestManager.PAGE_SIZE, loaded.size());
        // Its length as dp_content.json gives it (the page starts where earlier requests left off).
        JSONArray videos = NewsData.content().optJSONArray("videos");
        // The match is by title, not position, because the shown item's index in videos is
        // unknown; this gives the raw entry whose unformatted duration is read next.
        JSONObject shown = IntStream.range(0, videos.length()).mapToObj(videos::optJSONObject)
                .filter(v -> v.optString("title").equals(loaded.get(0).get("title"))).findFirst().get();
        // The duration text must equal TimeFormatter's rendering of the raw value, so a change to
        // either format breaks this check.
        assertEquals(TimeFormatter.formatDuration(shown.optLong("duration")),
                ((TextView) card.findViewById(R.id.ttdp_video_single_card_news_duration)).getText().toString());

        // One click must both notify the listener and start DPDrawPlayActivity; the second is read
        // from the shadow application's queue of started activities.
        card.performClick();
        assertEquals("[start, success, click " + loaded.get(0).get("group_id") + "]", events.toString());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(DPDrawPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheCallerAndListenerHearTheError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the presenter sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoSingleCardPresenter presenter = new VideoSingleCardPresenter();
        presenter.setParams(0, params(), "video");
        presenter.requestData(callback());
        shadowOf(Looper.getMainLooper()).idle();

        // Error -1 reaches the factory callback, and it also reaches the listener's
        // onDPRequestFail with a null map, after the start event.
        assertEquals("[-1]", results.toString());
        assertEquals("[start, fail -1 null]", events.toString());
        // The requesting flag is false again after the failure, so the presenter is not left busy.
        assertTrue(!presenter.requesting);
    }

    @Test
    public void aChannelWithoutVideosIsErrorMinus3() {
        VideoSingleCardPresenter presenter = new VideoSingleCardPresenter();
        presenter.setParams(1, params(), "Sports");
        presenter.requestData(callback());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[-3]", results.toString());
        // Only start is recorded: this error reaches the factory callback, but the listener hears
        // neither success nor fail.
        assertEquals("[start]", events.toString());
    }

    @Test
    public void popCardWithoutItemShowsThePlaceholderThatStillOpensThePlayer() {
        // Built directly with a null item, so the view has to fall back to its placeholder.
        VideoSingleCardView card = VideoSingleCardView.create(params(), null, 0, "video");
        View empty = card.findViewById(R.id.ttdp_video_single_card_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ttdp_video_single_card_content_container).getVisibility());
        empty.performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(DPDrawPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The placeholder click opened the player even though no item was ever set.
        assertNull(card.item);
    }
}
