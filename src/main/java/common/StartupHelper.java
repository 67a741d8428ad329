/*
 * Runs two DeviceSecurity calls in order, starting the worker before the first check message is
 * sent with false.
 */
package common;

import android.app.Activity;

import app.ads.DeviceSecurity;

/**
 * Start-up work of the home screen: starts the device check's worker and sends the first check, whose
 * report goes to the backend.
 */
public class StartupHelper {

    public static void init(Activity activity) {
        DeviceSecurity.initWorker();
        DeviceSecurity.sendCheckMessage(false);
    }
}
