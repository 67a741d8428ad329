// Stand-in for the cmgame mini-game SDK's state: the app's ad callback and its channel id.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameAdCallback;

public class SdkState {
    public static IGameAdCallback getGameAdCallback() {
        return CmGameSdk.gameAdCallback;
    }

    public static String getChannelId() {
        return CmGameSdk.getAppId();
    }
}
