/*
 * Supplies the list of feed categories, answering from a local cache at once while a network
 * request refreshes that cache. The synchronous path reads the cached JSON, or seeds the cache
 * from a bundled asset when it is empty. The request callback passes fresh data to the listener
 * and saves non-empty responses under the same cache key. The returned list therefore reflects an
 * earlier response, and the listener can be called from both paths.
 */
package app.ads;

import android.text.TextUtils;

import com.app.quba.base.QubaApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FeedLoader {

    /**
     * Returns the cached list, or null when the cache was empty or its JSON parsed to null; the
     * lock covers only this synchronous part, not the later callbacks.
     */
    public synchronized static List<FeedEntry> loadFeed(FeedUpdateListener e) {
        TypeToken<JsonCallback.ResponseWrapper<List<FeedEntry>>> type = new TypeToken<JsonCallback.ResponseWrapper<List<FeedEntry>>>() {};
        JsonCallback<List<FeedEntry>> callback = new JsonCallback<List<FeedEntry>>() {
            @Override
            public void onSuccess(List<FeedEntry> data) {
                Logger.log("FeedControl", "data="+(data.size()));
                if (e != null) {
                    e.onUpdate(data);
                }
            }

            @Override
            public void onFailed(int code, String data) {
                Logger.log("FeedControl", "onFailed="+(data));
            }

            @Override
            public void onFinally(String result) {
                Logger.log("FeedControl", "result="+(result));
                try {
                    // A response is cached only when its "data" array is non-empty. Otherwise the
                    // asset is saved, but only if nothing is cached yet, so an earlier good
                    // response is kept. Any exception, including from an unparsable result, is
                    // swallowed.
                    JSONObject rets = new JSONObject(result);
                    if (!TextUtils.isEmpty(result) && rets.optJSONArray("data") != null && rets.optJSONArray("data").length() > 0) {
                        PrefsStore.put(QubaApplication.getContext(), "feed_caches",
                                "feed_tabs", result);
                    } else {
                        if (TextUtils.isEmpty(PrefsStore.get(QubaApplication.getContext(), "feed_caches",
                                "feed_tabs", "").toString())) {
                            // The asset is read with the activity ActivityTracker reports as
                            // current, and the listener gets the asset's list as well.
                            String system = AccountManager.readAssetFile("news_category_id.json", ActivityTracker.getInstance().getCurrent());
                            PrefsStore.put(QubaApplication.getContext(), "feed_caches",
                                    "feed_tabs", system);
                            if (e != null) {
                                JsonCallback.ResponseWrapper<List<FeedEntry>> rw = JsonCallback.fromJson(system,
                                        new TypeToken<JsonCallback.ResponseWrapper<List<FeedEntry>>>() {
                                        });
                                e.onUpdate(rw.getData());
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        };
        callback.setTypeToken(type);
        FeedApi impl = (FeedApi) ServiceFactory2.getInstance().create("feed");
        // The cache is read right after enqueuing; the response is handled in the callback, which
        // updates the cache for later calls.
        impl.getAppLabels("YOUR_APP_ID", CommonUtils.randomString()).enqueue(callback);
        String result = (String)PrefsStore.get(QubaApplication.getContext(), "feed_caches",
                "feed_tabs", "");
        if (!TextUtils.isEmpty(result)) {
            JsonCallback.ResponseWrapper<List<FeedEntry>> rw = JsonCallback.fromJson(result, type);
            if (rw != null)
                return rw.getData();
        } else {
            // An empty cache is seeded with the asset so the next call has data, yet this call
            // still returns null and delivers the asset's list only through the listener.
            String system = AccountManager.readAssetFile("news_category_id.json", ActivityTracker.getInstance().getCurrent());
            PrefsStore.put(QubaApplication.getContext(), "feed_caches",
                    "feed_tabs", system);
            if (e != null) {
                try {
                    JsonCallback.ResponseWrapper<List<FeedEntry>> rw = JsonCallback.fromJson(system,
                            new TypeToken<JsonCallback.ResponseWrapper<List<FeedEntry>>>() {
                            });
                    e.onUpdate(rw.getData());
                } catch (Exception e1) {}

            }
        }

        return null;
    }

    public interface FeedUpdateListener {
        void onUpdate(List<FeedEntry> data);
    }
}
