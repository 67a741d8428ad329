/*
 * Sends animation build warnings to Log.w under the tag "Animation".
 */
package app.ads;

import android.util.Log;

/**
 * Warnings met while building an animation.
 */
public class AnimationLogger {
    public static void warning(String msg) {
        Log.w("Animation", msg);
    }
}
