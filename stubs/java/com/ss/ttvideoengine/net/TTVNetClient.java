// Stand-in for the TT video engine's TTVNetClient: the network client the player engine calls;
// the app supplies the implementation (PlayerNetworkClient).
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import java.util.Map;

public abstract class TTVNetClient {

    public interface CompletionListener {
        void onCompletion(JSONObject response, Error error);
    }

    public abstract void startTask(String url, Map<String, String> headers, JSONObject body, int method,
            CompletionListener listener);

    public void cancel() {
    }
}
