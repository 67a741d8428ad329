/*
 * Keeps one process-wide GameUISettingInfo, created when the class loads, which callers read
 * through the getter or replace through the public field.
 */
package com.cmcm.cmgame.misc.settings;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

public class SettingsHolder {
    public static GameUISettingInfo settingInfo;

    static {
        settingInfo = new GameUISettingInfo();
    }

    public static GameUISettingInfo getSettingInfo() {
        return settingInfo;
    }
}
