/*
 * Two device checks. checkRoot looks for an su file in each PATH directory. checkEmulator matches
 * Build fields against common emulator markers; it reports any runtime failure to the callback and
 * then answers false.
 */
package app.ads;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Environment checks of the device report: an su command on the search path, and the build
 * properties of an emulator.
 */
public class VirtualApkManager {

    public static boolean checkRoot() {
        String path = System.getenv("PATH");
        // An unset PATH gives false without any search.
        if (path != null) {
            for (String dir : path.split(":")) {
                if (new File(dir, "su").exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkEmulator(Context context, ErrorCallback callback) {
        try {
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                    || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                    || Build.PRODUCT.startsWith("sdk");
        } catch (RuntimeException e) {
            // callback must be non-null here, or the catch block itself throws.
            callback.onError(String.valueOf(e));
            return false;
        }
    }
}
