// Stand-in for the bytedance applog SDK (AppLog): only its encrypt-and-compress switch, on by default.
package com.bytedance.applog;

public class AppLog {
    private static final boolean encryptAndCompress = true;

    /**
     * This is fixed at true here; in AppLog, setEncryptAndCompress can turn it off.
     */
    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }
}
