/*
 * Collects guide settings through chained setters, several of which are plain aliases of one
 * another, and build() decides whether to show. build() reads a per-key counter from the
 * "newbie_guide" preferences, gives up once the limit is reached, and otherwise counts this
 * showing. It then creates a GuideView over the activity's decor view and tells the listener. The
 * activity must have a window with a decor view when build() is called.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

/**
 * Options of a newbie guide shown over an activity. A guide is known by its key and is shown at
 * most type times (once by default) unless alwaysShow is set; the count is kept in preferences.
 */
public class GuideOptions {
    public static final String PREFS = "newbie_guide";

    public final Activity activity;
    public String key = "guide";
    public int showCount = 1;
    public boolean alwaysShow;
    public GuideListener listener;
    public GuideController controller;

    public GuideOptions(Activity activity) {
        this.activity = activity;
    }

    public GuideOptions setKey(String key) {
        this.key = key;
        return this;
    }

    public GuideOptions setLabel(String label) {
        return setKey(label);
    }

    public GuideOptions setType(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public GuideOptions setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideOptions alwaysShow(boolean alwaysShow) {
        return setAlwaysShow(alwaysShow);
    }

    public GuideOptions setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideOptions setOnGuideChangedListener(GuideListener listener) {
        return setGuideListener(listener);
    }

    public GuideOptions setController(GuideController controller) {
        this.controller = controller;
        return this;
    }

    public GuideOptions addGuidePage(GuideController controller) {
        return setController(controller);
    }

    /**
     * Shows the guide over the activity's content and returns it, or returns null when it has been
     * shown often enough already.
     */
    public GuideView build() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A key never shown reads as 0, so with the default limit of 1 the first build shows (0 <
        // 1, count becomes 1) and every later build returns null.
        int shown = prefs.getInt(key, 0);
        if (!alwaysShow && shown >= showCount) {
            return null;
        }
        // The count goes up even when alwaysShow bypasses the limit, and it is stored before the
        // view exists, so a failure while building still uses up a showing.
        prefs.edit().putInt(key, shown + 1).apply();
        // Without a controller set, an empty default from GuideController.create() is used.
        GuideView view = new GuideView(activity, controller != null ? controller : GuideController.create(), listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onShowed runs only after the view is attached, so the listener can already call
        // dismiss() on it.
        if (listener != null) {
            listener.onShowed(view);
        }
        return view;
    }

    public GuideView show() {
        return build();
    }
}
