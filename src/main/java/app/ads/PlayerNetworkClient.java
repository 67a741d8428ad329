/*
 * Carries network requests for the video player engine over OkHttp and hands each parsed JSON
 * reply, or an Error, to the engine's CompletionListener. Every instance shares one static
 * OkHttpClient and tracks its own request through state, guarded by a lock on the class itself.
 * startTask builds the request and resets state, enqueueRequest starts at most one call at a time
 * per instance, and cancel marks the instance so that replies arriving afterwards are dropped
 * without reaching the listener.
 */
package app.ads;

import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PlayerNetworkClient extends TTVNetClient {

    public static OkHttpClient httpClient = null;
    /**
     * Latest call started by enqueueRequest; cancel stops it if it is still live.
     */
    public Call call;

    // 0 idle, 1 running, 2 finished, 3 cancelled
    public int state = 0;
    public final static MediaType jsonType = MediaType.parse("application/json");

    public PlayerNetworkClient() {
        super();
        // The static client is built once per process from the app's shared client, with
        // 10-second connect, read and write timeouts. The timeOut argument of startTask does not
        // change these.
        if (httpClient == null) {
            synchronized (PlayerNetworkClient.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = ServiceFactory2.getInstance().httpClient.newBuilder();
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.readTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);
                    httpClient = builder.build();
                }
            }
        }

    }


    @Override
    public void startTask(String url, Map<String, String> headerInfo, JSONObject postInfo, int timeOut, CompletionListener completionListener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headerInfo != null && headerInfo.size() > 0) {
            for (String key : headerInfo.keySet()) {
                builder.addHeader(key, headerInfo.get(key));
            }
        }
        // only this request type carries the JSON body
        if (timeOut == 1) {
            builder.post(RequestBody.create(jsonType, String.valueOf(postInfo)));
        }

        synchronized (PlayerNetworkClient.class) {
            // A running request keeps state 1, so the enqueue below does nothing; a finished or
            // cancelled instance goes back to idle and may run again.
            if (state != 1) {
                state = 0;
            }
        }

        enqueueRequest(builder.build(), completionListener);
    }

    @Override
    public void cancel() {
        synchronized (PlayerNetworkClient.class) {
            // Setting state 3 before cancelling makes any callback still arriving return early,
            // and makes enqueueRequest refuse until startTask resets it.
            state = 3;
        }

        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    public final void enqueueRequest(Request request, CompletionListener completionListener) {

        synchronized (PlayerNetworkClient.class) {
            // Checking and setting inside one lock keeps two callers from both starting a call.
            if (state == 3 || state == 1) {
                return;
            }

            state = 1;
        }

        call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger3.error("TTPlayerNetwork", "onFailure: " + e);
                synchronized (PlayerNetworkClient.class) {
                    if (state == 3) {
                        return;
                    }
                    state = 2;
                }


                if (completionListener != null) {
                    // A transport failure yields no JSON and the fixed code -9994 with the
                    // exception text.
                    completionListener.onCompletion(null,
                            new Error("",
                                    -9994,
                                    e.toString()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (PlayerNetworkClient.class) {
                    if (state == 3) {
                        return;
                    }
                    state = 2;
                }

                JSONObject responseJSONObj;
                String errorMessage = null;
                int errorCode = -1;
                ResponseBody body = null;
                try {
                    body = response.body();
                    try {
                        // An unreadable or non-JSON body leaves responseJSONObj null, with -9994
                        // and the exception text as the error.
                        String responseText = body.string();
                        responseJSONObj = new JSONObject(responseText);

                    } catch (Exception e) {
                        Logger3.error("TTPlayerNetwork", "onResponse1: " + e);
                        responseJSONObj = null;
                        errorCode = -9994;
                        errorMessage = e.toString();
                    }

                    // A non-2xx status overrides that code and message with the HTTP status and
                    // reason, while any JSON parsed from the body is still passed on; a 500 with a
                    // JSON body gives both the object and an Error carrying 500.
                    if (!response.isSuccessful()) {
                        errorCode = response.code();
                        errorMessage = response.message();
                    }
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }


                // Success needs both a parsed body and a 2xx status, which is exactly when
                // errorMessage stays null.
                if (errorMessage == null) {
                    if (completionListener != null) {
                        completionListener.onCompletion(responseJSONObj, null);
                    }
                } else {
                    if (completionListener != null) {
                        completionListener.onCompletion(responseJSONObj,
                                new Error("",
                                        -9994,
                                        errorCode,
                                        errorMessage));
                    }
                }
            }
        });
    }
}
