// Stand-in for the content SDK's feed client (app.ads.RequestManager). No SDK server: each request answers on the main thread
// with the next few videos of res/raw/dp_content.json (starting over at the end), or with error -1 when the device has no
// network.
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class RequestManager {
    static final int PAGE_SIZE = 3;
    private static final RequestManager INSTANCE = new RequestManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int next;
    private int requests;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(final RequestCallback<VideoCardResponse> callback, RequestParams params, Object extra) {
        Context context = QubaApplication.getContext();
        VideoCardResponse response = null;
        String error = ErrorMessages.getMessage(-1);
        if (NetworkUtils.isConnected(context)) {
            try (InputStream in = context.getResources().openRawResource(R.raw.dp_content)) {
                JSONArray videos = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("videos");
                JSONArray page = new JSONArray();
                for (int i = 0; i < Math.min(PAGE_SIZE, videos.length()); i++) {
                    page.put(videos.getJSONObject((next + i) % videos.length()));
                }
                next = videos.length() == 0 ? 0 : (next + page.length()) % videos.length();
                response = new VideoCardResponse("req_" + (++requests), page);
            } catch (Exception e) {
                error = e.toString();
            }
        }
        final VideoCardResponse answer = response;
        final String message = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(-1, message, null);
                }
            }
        });
    }
}
