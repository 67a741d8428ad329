/*
 * Tells whether the calling code runs in the app's main process.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

public class TncUtils {
    /** Whether this is the app's main process, named like its package. */
    public static boolean isMainProcess(Context context) {
        // Compares the package name with the current process name, so a secondary process such as
        // "pkg:remote" gives false.
        return context.getPackageName().equals(Application.getProcessName());
    }
}
