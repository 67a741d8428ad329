// Stand-in for the cmgame mini-game SDK: a screen whose title bar a page can restyle.
package com.cmcm.cmgame.membership;

public interface TitleBarStyleable {
    void adjustTitleBarStyle(String color, String tint);
}
