// Stand-in for the cmgame mini-game SDK's URL helper: appends query parameters to a URL.
package com.cmcm.cmgame.utils;

import android.text.TextUtils;

public class SDKUtil {
    public static String appendUrlParams(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}
