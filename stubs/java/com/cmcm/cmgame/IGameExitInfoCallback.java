// Stand-in for the cmgame mini-game SDK: the app's callback for what a closed game reports on exit.
package com.cmcm.cmgame;

public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String info);
}
