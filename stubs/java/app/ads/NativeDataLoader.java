// Stand-in for the content SDK's native data loader (app.ads.NativeDataLoader): answers on the main thread with the videos
// (loadVideoData), or the news and then the videos (loadNewsData), of res/raw/dp_content.json. An item's data is what
// NativeDataManager.decodeItem reads: its JSON (is_like, is_favor, category, and the feed entry with its feed_type, 0 for news and
// 49 for video, as the string feed_original) encrypted with the item id (CryptoHelper), then the id's 16-character signature.
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.IDPNativeData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NativeDataLoader {
    public void loadVideoData(IDPNativeData.DPNativeDataListener listener, DPWidgetVideoParams params) {
        answer(listener, false);
    }

    public void loadNewsData(IDPNativeData.DPNativeDataListener listener, DPWidgetNewsParams params) {
        answer(listener, true);
    }

    private void answer(final IDPNativeData.DPNativeDataListener listener, boolean news) {
        final List<IDPNativeData> items = new ArrayList<>();
        JSONObject content = NewsData.content();
        try {
            JSONArray channels = content.optJSONArray("channels");
            JSONArray list = content.optJSONArray("news");
            for (int i = 0; news && list != null && i < list.length(); i++) {
                JSONObject n = list.getJSONObject(i);
                String category = "";
                for (int c = 0; channels != null && c < channels.length(); c++) {
                    if (channels.getJSONObject(c).optLong("id") == n.optLong("channel")) {
                        category = channels.getJSONObject(c).optString("name");
                    }
                }
                items.add(item(new JSONObject(n.toString()).put("feed_type", 0), category));
            }
            list = content.optJSONArray("videos");
            for (int i = 0; list != null && i < list.length(); i++) {
                items.add(item(new JSONObject(list.getJSONObject(i).toString()).put("feed_type", 49), ""));
            }
        } catch (Exception e) {
            items.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (items.isEmpty()) {
                listener.onDPError(-1, "no native data");
            } else {
                listener.onDPSuccess(items);
            }
        });
    }

    private static IDPNativeData item(JSONObject feed, String category) throws Exception {
        final String id = String.valueOf(feed.getLong("id"));
        JSONObject root = new JSONObject().put("is_like", false).put("is_favor", false).put("category", category)
                .put("feed_original", feed.toString());
        final String data = CryptoHelper.encrypt(root.toString(), id) + CryptoHelper.digest(id);
        return new IDPNativeData() {
            @Override
            public long getGroupId() {
                return Long.parseLong(id);
            }

            @Override
            public String getData() {
                return data;
            }
        };
    }
}
