/*
 * Every entry point ends in Log.i under TAG. track, trackEvent, onEvent and logEvent are aliases
 * that all reach the same line, and nothing is sent off the device.
 */
package app.ads;

import android.util.Log;

/**
 * The app's event reporting. With no analytics service in the build, each event (a button, a page,
 * an ad result) goes to the log under the tag "Analytics".
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static void track(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void onEvent(String event) {
        track(event);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void reportDataDir(String dir) {
        Log.i(TAG, "data dir " + dir);
    }
}
