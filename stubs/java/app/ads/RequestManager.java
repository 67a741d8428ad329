// Stand-in for the content SDK's feed client (app.ads.RequestManager). No SDK server: a request answers on the main thread from
// res/raw/dp_content.json, or with error -1 when the device has no network. The data's videos are the SDK's video feed: the tabs
// of the video cards, the channel "video" and the draw video category; a request that leaves one of these unset takes any. Each
// answer is the next few videos (starting over at the end); a request naming another tab, channel or category (a news channel,
// say) asks for what the data doesn't hold and gets an empty page.
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.app.quba.base.QubaApplication;

import org.json.JSONArray;

import java.util.Arrays;

public class RequestManager {
    static final int PAGE_SIZE = 3;
    private static final RequestManager INSTANCE = new RequestManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int next;
    private int requests;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    private static boolean holds(String asked, String... held) {
        return asked == null || Arrays.asList(held).contains(asked);
    }

    public void request(final RequestCallback<VideoCardResponse> callback, RequestParams params, Object extra) {
        VideoCardResponse response = null;
        if (NetworkUtils.isConnected(QubaApplication.getContext())) {
            JSONArray videos = holds(params.tab, "video_single_card", "video_pop") && holds(params.channel, "video")
                    && holds(params.category, "hotsoon_video_detail_draw") ? NewsData.content().optJSONArray("videos") : null;
            JSONArray page = new JSONArray();
            for (int i = 0; videos != null && i < Math.min(PAGE_SIZE, videos.length()); i++) {
                page.put(videos.optJSONObject((next + i) % videos.length()));
            }
            if (page.length() > 0) {
                next = (next + page.length()) % videos.length();
            }
            response = new VideoCardResponse("req_" + (++requests), page);
        }
        final VideoCardResponse answer = response;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(-1, ErrorMessages.getMessage(-1), null);
                }
            }
        });
    }
}
