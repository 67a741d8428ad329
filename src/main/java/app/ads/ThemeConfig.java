/*
 * Holds three resource ids taken from a Builder. The constructor replaces any builder field left
 * at 0 with the matching static default. defaultBuilder returns a builder prefilled with those
 * defaults, so building from it gives the same result as building from an empty builder.
 */
package app.ads;

import androidx.annotation.NonNull;

public class ThemeConfig {
    /**
     * The defaults are mutable statics read at construction time, so changing one affects only
     * configs built afterwards.
     */
    public static int DEFAULT_LAYOUT_ID = 2131492944;
    public static int DEFAULT_STYLE_ID = 2131492942;
    public static int DEFAULT_THEME_ID = 2131492943;
    public int primaryResId;
    public int secondaryResId;
    public int tertiaryResId;

    public ThemeConfig(@NonNull ThemeConfig.Builder builder) {
        if (builder.primaryResId != 0) {
            this.primaryResId = builder.primaryResId;
        } else {
            this.primaryResId = DEFAULT_LAYOUT_ID;
        }

        if (builder.secondaryResId != 0) {
            this.secondaryResId = builder.secondaryResId;
        } else {
            this.secondaryResId = DEFAULT_STYLE_ID;
        }

        if (builder.tertiaryResId != 0) {
            this.tertiaryResId = builder.tertiaryResId;
        } else {
            this.tertiaryResId = DEFAULT_THEME_ID;
        }

    }

    public static ThemeConfig.Builder defaultBuilder() {
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.tertiaryResId = DEFAULT_THEME_ID;
        builder.primaryResId = DEFAULT_LAYOUT_ID;
        builder.secondaryResId = DEFAULT_STYLE_ID;
        return builder;
    }

    public static class Builder {
        public int primaryResId;
        public int secondaryResId;
        public int tertiaryResId;

        public Builder() {
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
