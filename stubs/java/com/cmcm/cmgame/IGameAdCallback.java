// Stand-in for the cmgame mini-game SDK: the app's callback for ad events inside games.
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction, String dsp);
}
