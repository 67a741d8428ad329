/*
 * Loops while the tracker reports a top activity, finishing each one, then kills this process.
 */
package common;

import android.app.Activity;
import android.os.Process;

import app.ads.ActivityTracker;

/**
 * Leaves the app: finishes every activity, then ends the process.
 */
public class ExitHelper {

    public static void exitApp() {
        Activity activity;
        // Ends only if finish takes each activity out of what getTopActivity returns.
        while ((activity = ActivityTracker.getInstance().getTopActivity()) != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
