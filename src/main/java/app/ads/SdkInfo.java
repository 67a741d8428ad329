/*
 * A constant and its getter give the same fixed version string.
 */
package app.ads;

/**
 * The version of the report parameters' format that this app sends.
 */
public class SdkInfo {
    public static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
