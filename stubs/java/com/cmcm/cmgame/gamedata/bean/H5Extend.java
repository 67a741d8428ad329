// Stand-in for the cmgame mini-game SDK's extra H5 game settings (server id, menu style, landscape).
package com.cmcm.cmgame.gamedata.bean;

public class H5Extend {
    private int gameIdServer;
    private String menuStyle;
    private boolean landscapeGame;

    public int getGameIdServer() {
        return gameIdServer;
    }

    public String getMenuStyle() {
        return menuStyle;
    }

    public boolean isLandscapeGame() {
        return landscapeGame;
    }
}
