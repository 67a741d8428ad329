/*
 * Keeps at most one RoundProgressView per activity, keyed by the activity and added on top of its
 * content view. show builds the ring lazily, and the other methods create it through show or look
 * it up in the map, so they may be called in any order; hide removes both the view and the map
 * entry.
 */
package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.quba.view.RoundProgressView;

import java.util.WeakHashMap;

/**
 * The reading reward's red circle: one ring per activity over the bottom right of its content.
 * The reward manager drives it (one ring a round), the page hides it.
 */
public class FeedNavigator {
    public static final FeedNavigator INSTANCE = new FeedNavigator();
    public WeakHashMap<Activity, RoundProgressView> circles = new WeakHashMap<>();

    public static FeedNavigator getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        // Null, finishing or already ringed activities get nothing, so repeated calls keep a
        // single ring.
        if (activity == null || activity.isFinishing() || circles.get(activity) != null) {
            return;
        }
        RoundProgressView circle = new RoundProgressView(activity);
        int size = DisplayUtil.dpToPx(activity, 64);
        // The outer radius is half the side less the stroke width; e.g. at density 3 the side is
        // 192px and the radius is 96px minus getProgressWidth().
        circle.setOutsideRadius(size / 2f - circle.getProgressWidth());
        circle.stopAtProgress(0);
        // Taps on the ring stop at the ring.
        circle.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        // Keeps the ring a quarter of its size from the right edge and two sizes above the bottom,
        // i.e. 16dp and 128dp for the 64dp ring.
        params.setMargins(0, 0, size / 4, size * 2);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(circle, params);
        circles.put(activity, circle);
    }

    public void hide(Activity activity) {
        // Taking it out of the map first means the next show builds a fresh ring.
        RoundProgressView circle = circles.remove(activity);
        if (circle != null) {
            circle.stopProgress();
            ((ViewGroup) circle.getParent()).removeView(circle);
        }
    }

    /** Shows the ring; a new round (refresh) starts it empty. */
    public void showCircle(Activity activity, int progress, int max, int coins, boolean refresh, String tips) {
        show(activity);
        // The ring can still be missing after show when the activity is null or finishing, hence
        // the lookup.
        if (refresh && circles.get(activity) != null) {
            circles.get(activity).resetProgress();
        }
    }

    /** Runs the ring from progress to max over the part of total (ms) that is left. */
    public void showProgress(Activity activity, float progress, int max, int total, RedCircleManager.ProgressListener listener) {
        show(activity);
        // Same guard: with no ring, startProgress is not called and the listener gets nothing from
        // here.
        if (circles.get(activity) != null) {
            circles.get(activity).startProgress(progress, max, total, listener);
        }
    }

    public void showToast(Activity activity, String text) {
        if (activity != null) {
            ToastUtil.show(activity, text);
        }
    }

    /** The ring waits for the reader: it stops until reading goes on. */
    public void showContinue(Activity activity) {
        // Unlike the other methods this never creates a ring, and the toast still shows when there
        // is none.
        if (circles.get(activity) != null) {
            circles.get(activity).stopProgress();
        }
        showToast(activity, "继续阅读领取奖励");
    }
}
