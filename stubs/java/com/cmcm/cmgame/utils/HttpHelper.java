// Stand-in for the cmgame mini-game SDK's HTTP helper. The game server is not rebuilt: a post is
// answered in-process by LocalGameServer, on a background thread as a network reply would be.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.server.LocalGameServer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

public class HttpHelper {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public interface ResponseCallback {
        void onResponse(String body);

        void onFailure(String message);
    }

    public static Headers buildHeaders(String jsonData) {
        return new Headers.Builder()
                .add("Content-Type", "application/json")
                .add("X-Request-Length", String.valueOf(jsonData.length()))
                .build();
    }

    public static void post(final String url, Headers headers, final RequestBody body,
            final ResponseCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    callback.onResponse(LocalGameServer.answer(url, buffer.readUtf8()));
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
