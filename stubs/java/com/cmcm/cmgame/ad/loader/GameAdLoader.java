// Stand-in for the cmgame mini-game SDK's in-game ad loader; it holds no ads.
package com.cmcm.cmgame.ad.loader;

public class GameAdLoader {
    public void destroy() {
    }
}
