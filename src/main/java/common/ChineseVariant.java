/*
 * The two values the settings dialog's variant label reads from ReaderSettings.
 */
package common;

/** Simplified or traditional Chinese text in the reader. */
public enum ChineseVariant {
    simplified, traditional
}
