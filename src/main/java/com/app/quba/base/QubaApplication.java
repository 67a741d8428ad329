/*
 * Stores itself in a static field in onCreate so other code can reach the application context.
 * onCreate also raises isReady, and isVirtualApk inspects the packages that share the process uid.
 */
package com.app.quba.base;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.ads.ActivityTracker;

/**
 * The app's Application (named in the manifest). Holds the application context for code that has
 * none of its own.
 */
public class QubaApplication extends Application {
    public static QubaApplication instance;
    /** Set at each start; the home's first reward-popup request after it sends the time away since the last leave. */
    public static boolean isReady;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isReady = true;
        ActivityTracker.getInstance().register(this);
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance; getSafeContext
        // returns null in that case instead.
        return instance.getApplicationContext();
    }

    /**
     * The same context as getContext(), for callers that may run before onCreate: then null.
     */
    public static Context getSafeContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /** A multi-open (virtual app) container runs the app under a uid that other packages share. */
    public boolean isVirtualApk() {
        String[] packages = getPackageManager().getPackagesForUid(Process.myUid());
        // A null answer from the package manager counts as false.
        return packages != null && packages.length > 1;
    }
}
