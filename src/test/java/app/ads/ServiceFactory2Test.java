/*
 * Checks that ServiceFactory2 returns the same feed service object from getFactory().getService
 * and from getInstance().create. It also checks that the service's recommendation call reaches the
 * server named by the backend URL property and decodes the items. tearDown clears the property and
 * the cached instance, so the next test builds a factory against its own URL.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.app.quba.stub.BackendServer;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed service that ServiceFactory2 hands out under its several names, on the set backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactory2Test {

    @After
    public void tearDown() {
        System.clearProperty(ServiceFactory2.BACKEND_URL_PROPERTY);
        ServiceFactory2.instance = null;
    }

    @Test
    public void feedServiceReachesTheSetServerUnderEveryName() throws Exception {
        // The property is set before the first factory call, since tearDown's reset shows the
        // instance is kept once built.
        System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, BackendServer.start(0));
        FeedApi feedApi = (FeedApi) ServiceFactory2.getFactory().getService("feed");
        assertSame(feedApi, ServiceFactory2.getInstance().create("feed"));

        List<String> seen = new ArrayList<>();
        JsonCallback<NewsModel> callback = new JsonCallback<NewsModel>() {
            @Override
            public void onSuccess(NewsModel data) {
                for (NewsModel.NewsItem item : data.getItems()) {
                    seen.add(item.getId());
                }
            }

            @Override
            public void onFinally(String responseJson) {
                seen.add("done");
            }
        };
        // The type token tells the callback how to parse the reply: as a ResponseWrapper around
        // NewsModel.
        callback.setTypeToken(new TypeToken<JsonCallback.ResponseWrapper<NewsModel>>() {});
        feedApi.getRecommendations("app", "u1", "科技", 2, "log").enqueue(callback);
        ApiCallbackTest.await(() -> seen.contains("done"));
        // The expected order a5, a6, done shows that onSuccess recorded every item id before
        // onFinally ran, so waiting for done is enough.
        assertEquals(List.of("a5", "a6", "done"), seen);
    }
}
