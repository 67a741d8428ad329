// Stand-in for the cmgame mini-game SDK: holds the ad config once loaded.
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

public class AdConfigHolder {
    private static volatile CmGameAdConfig config;

    public static CmGameAdConfig getConfig() {
        return config;
    }

    public static void setConfig(CmGameAdConfig adConfig) {
        config = adConfig;
    }
}
