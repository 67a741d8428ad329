/*
 * Constant names are lowercase; Gson stores them by name inside ReaderSettings.
 */
package common;

/** The reader's day themes: page and text colours (ReadActivity.applyTheme). */
public enum ThemeType {
    common, leather, protectedEye, breen, blueDeep
}
