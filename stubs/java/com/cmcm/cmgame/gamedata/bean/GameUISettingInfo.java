// Stand-in for the cmgame mini-game SDK's UI settings of the game screens.
package com.cmcm.cmgame.gamedata.bean;

public class GameUISettingInfo {
}
