/*
 * The single constant has a null path, and users of path must handle null.
 */
package app.ads;

/**
 * The reader's fonts, each with its asset path; the default font is the system one.
 */
public enum StrUtils {
    默认字体(null);

    public final String path;

    StrUtils(String path) {
        this.path = path;
    }
}
