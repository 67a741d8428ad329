// Stand-in for the cmgame mini-game SDK: the server's answer to a real-name submission. Accepted:
// the waiting game goes on and the screen closes; refused: the reason is shown.
package com.cmcm.cmgame.activity;

import android.widget.Toast;

import com.cmcm.cmgame.utils.HttpHelper;

import org.json.JSONObject;

public class VerifyInfoSubmitCallback implements HttpHelper.ResponseCallback {
    private final VerifyInfoActivity activity;

    public VerifyInfoSubmitCallback(VerifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        final JSONObject reply = parse(body);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply.optInt("ret", -1) == 0) {
                    Toast.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    VerifyInfoActivity.ViewBinder callback = VerifyInfoActivity.getCallback();
                    if (callback != null) {
                        callback.bindListeners();
                    }
                    activity.finish();
                } else {
                    Toast.makeText(activity, reply.optString("msg", "实名认证失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFailure(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "实名认证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
