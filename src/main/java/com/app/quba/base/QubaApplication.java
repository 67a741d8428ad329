package com.app.quba.base;

import android.app.Application;
import android.content.Context;

import app.ads.ActivityTracker;

/**
 * The app's Application (named in the manifest). Holds the application context for code that has
 * none of its own.
 */
public class QubaApplication extends Application {
    public static QubaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityTracker.getInstance().register(this);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The same context as getContext(), for callers that may run before onCreate: then null.
     */
    public static Context getSafeContext() {
        return instance == null ? null : instance.getApplicationContext();
    }
}
