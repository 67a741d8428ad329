// Stand-in for the cmgame mini-game SDK: the app's callback for a click on a game.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameName, String gameId);
}
