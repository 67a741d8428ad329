/*
 * Mutable set of reader display choices with plain getters and setters and no checks. A fresh
 * instance holds the defaults used before anything is saved. SettingsStore writes the whole object
 * as JSON through Gson, so every field, including those without accessors, is part of the stored
 * form.
 */
package common;

import com.app.quba.R;

import app.ads.StrUtils;

/**
 * The reader's page settings: day or night, the day theme's page and text colours, text size, font,
 * simplified or traditional text and the auto-scroll tick. SettingsStore keeps them.
 */
public class ReaderSettings {
    public boolean dayMode = true;
    public ThemeType themeType = ThemeType.common;
    /**
     * Starts with the common theme's colours; setThemeType does not touch these ids, so callers
     * set the theme and its colour ids together.
     */
    public int backgroundRes = R.color.read_bg_common;
    public int textColorRes = R.color.read_text_common;
    /**
     * A float with no unit or range enforced here.
     */
    public float textSize = 18f;
    /**
     * No setter, so the font changes only through the public field or a loaded JSON.
     */
    public StrUtils font = StrUtils.默认字体;
    public ChineseVariant chineseVariant = ChineseVariant.simplified;
    /** Milliseconds between two auto-scroll steps of 2 pixels. */
    public int autoScrollDelay = 20;
    /** The reader keeps the system status bar unless a style (system UI flags) is set. */
    public boolean defaultStatusBar = true;
    public int statusBarStyle;

    public boolean isDayMode() {
        return dayMode;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    public void setThemeType(ThemeType themeType) {
        this.themeType = themeType;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public StrUtils getFont() {
        return font;
    }

    public ChineseVariant getChineseVariant() {
        return chineseVariant;
    }

    public void setChineseVariant(ChineseVariant chineseVariant) {
        this.chineseVariant = chineseVariant;
    }

    public int getAutoScrollDelay() {
        return autoScrollDelay;
    }

    public boolean isDefaultStatusBar() {
        return defaultStatusBar;
    }

    public int getStatusBarStyle() {
        return statusBarStyle;
    }
}
