// Stand-in for the cmgame mini-game SDK's config source: the ad config of the game list data file.
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

public class GameConfigSource {
    public static CmGameAdConfig getAdConfig() {
        return GameDataLoader.getAdConfig();
    }
}
