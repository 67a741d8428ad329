// Stand-in for the cmgame mini-game SDK's ad config: per channel ("common" for all), groups of
// per-game settings, read from the game list data file.
package com.cmcm.cmgame.gamedata.bean;

import java.util.Map;

public class CmGameAdConfig {
    private Map<String, Object> adConfig;

    public CmGameAdConfig(Map<String, Object> adConfig) {
        this.adConfig = adConfig;
    }

    public Map<String, Object> getAdConfig() {
        return adConfig;
    }
}
