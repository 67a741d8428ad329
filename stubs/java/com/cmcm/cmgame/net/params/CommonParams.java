// Stand-in for the cmgame mini-game SDK's common request parameters: host app, SDK version, system.
package com.cmcm.cmgame.net.params;

import android.os.Build;

import com.cmcm.cmgame.CmGameSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", CmGameSdk.getAppId());
            json.put("sdk_ver", CmGameSdk.VERSION);
            json.put("os_ver", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // values are plain strings and numbers
        }
        return json;
    }
}
