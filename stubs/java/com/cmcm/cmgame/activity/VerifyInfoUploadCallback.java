// Stand-in for the cmgame mini-game SDK: the server's real-name status. Already verified: the
// waiting game goes on and the screen closes; otherwise the form stays.
package com.cmcm.cmgame.activity;

import com.cmcm.cmgame.utils.HttpHelper;

import org.json.JSONObject;

public class VerifyInfoUploadCallback implements HttpHelper.ResponseCallback {
    private final VerifyInfoActivity activity;

    public VerifyInfoUploadCallback(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        final JSONObject reply = VerifyInfoSubmitCallback.parse(body);
        if (reply.optBoolean("verified")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VerifyInfoActivity.ViewBinder callback = VerifyInfoActivity.getCallback();
                    if (callback != null) {
                        callback.bindListeners();
                    }
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
