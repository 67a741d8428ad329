// Stand-in for the cmgame mini-game SDK: the app's callback for the play time of a closed game.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
