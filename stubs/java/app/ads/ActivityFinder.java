// Stand-in for the slide-back SDK's activity stack, which the first commit names app.ads.ActivityFinder: it follows the activities
// of the app from register(application) on; findPreviousActivity(activity) is the live one opened just before it.
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinder {
    private static final List<Activity> STACK = new ArrayList<>();
    private static Application registered;

    public static synchronized void register(Application application) {
        if (registered == application) {
            return;
        }
        registered = application;
        STACK.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                STACK.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
    }

    public static synchronized Activity findPreviousActivity(Activity current) {
        for (int i = STACK.indexOf(current) - 1; i >= 0; i--) {
            Activity activity = STACK.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
