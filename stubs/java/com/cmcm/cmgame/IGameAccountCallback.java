// Stand-in for the cmgame mini-game SDK: the app's callback for a new game account.
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String loginInfo);
}
