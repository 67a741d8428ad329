/*
 * Thin wrappers over Toast.makeText for short and long display. As with any Toast, calls are
 * expected on a thread with a Looper, usually the main thread.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts of a message.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
