// Stand-in for the cmgame mini-game SDK's token holder: the token of the game account CmGameSdk keeps.
package com.cmcm.cmgame.net;

import com.cmcm.cmgame.CmGameSdk;

public class TokenManager {
    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public String getToken() {
        return CmGameSdk.getAccountToken();
    }
}
