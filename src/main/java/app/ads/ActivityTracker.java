/*
 * Keeps weak references to every created activity, oldest first, drops each one when it is
 * destroyed, and remembers the one resumed last. The lifecycle callbacks fill the list and
 * current, and the lookups walk the list from its end, skipping activities that are already
 * collected or finishing, so they answer with a live activity or null. getContext falls back to
 * the application context when no activity is alive. register has to run before the first activity
 * is created, or that activity never enters the list.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.quba.base.QubaApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (QubaApplication registers it): the current activity is the one
 * resumed last, the top activity the one created last that is still alive.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak references, so the tracker never holds a destroyed activity in memory; the newest
     * activity is at the end.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    private WeakReference<Activity> current;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** Follows the activities of this application from now on (a new application starts afresh). */
    public synchronized void register(Application application) {
        // Clearing first drops entries left from an earlier application, so lookups never mix the
        // two.
        stack.clear();
        current = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        Activity activity = current == null ? null : current.get();
        // When the activity resumed last has been collected, the newest live created activity
        // answers instead.
        return activity != null ? activity : getTopActivity();
    }

    public synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The live activity created just before the given one, or null. */
    public synchronized Activity getPreviousActivity(Activity activity) {
        boolean below = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            // below turns true only after the given activity has been passed, so the activity
            // itself is never returned. For a stack A, B, C and activity C the answer is B; an
            // activity that is not in the stack gives null.
            if (below && a != null && !a.isFinishing()) {
                return a;
            }
            below |= a == activity;
        }
        return null;
    }

    public Activity getCurrent() {
        return getCurrentActivity();
    }

    /** The current activity, or the application context when no activity is alive. */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : QubaApplication.getContext();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Walking from the end lets remove(i) run without shifting entries still to visit; entries
        // whose activity was already collected are pruned here too.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
