// Stand-in for the cmgame mini-game SDK's request helper. The game server is not rebuilt: a
// request is answered in-process by LocalGameServer, on a background thread.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.server.LocalGameServer;

import java.util.Map;

public class HttpRequestHelper {
    public interface RequestCallback {
        void onSuccess(String response);

        void onFailure(Throwable error);
    }

    public static void request(final String url, final Map<String, Object> params, final RequestCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(LocalGameServer.answer(url, params));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
