/*
 * Adjusts window and system UI flags for an Activity or a Window according to the API level.
 * setStatusBarLightMode picks the path; applyWindowFlags clears window flag bit 1024 and replaces
 * the decor view's whole system UI visibility value, not merging with it.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {
    public static void setStatusBarLightMode(Activity activity) {
        if (activity != null) {
            setStatusBarLightMode(activity.getWindow());
        }
    }

    public static boolean isFullScreen(Window window) {
        // True only when the window and its attributes exist and bit 1024 is set in the flags.
        return (window == null || window.getAttributes() == null || (window.getAttributes().flags & 1024) != 1024) ? false : true;
    }

    public static void setStatusBarLightMode(Window window) {
        if (window != null) {
            // Below API 16 only the window flag is added; API 16 to 18 end with visibility 4, and
            // API 19 and up with 4100 | 2 = 4102.
            if (Build.VERSION.SDK_INT < 16) {
                if (!isFullScreen(window)) {
                    window.addFlags(1024);
                }
            } else if (Build.VERSION.SDK_INT < 19) {
                applyWindowFlags(window, window.getDecorView(), 0);
            } else {
                applyWindowFlags(window, window.getDecorView(), 2);
            }
        }
    }

    @TargetApi(16)
    public static void applyWindowFlags(Window window, View decorView, int additions) {
        if (window != null && decorView != null && Build.VERSION.SDK_INT >= 16) {
            if (isFullScreen(window)) {
                window.clearFlags(1024);
            }
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int flags = Build.VERSION.SDK_INT >= 19 ? 4100 : 4;
            if (additions != 0) {
                flags |= additions;
            }
            if (systemUiVisibility != flags) {
                decorView.setSystemUiVisibility(flags);
            }
        }
    }
}
