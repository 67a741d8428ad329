// Stand-in for the content SDK's swipe hint (app.ads.SwipeHintController): how far the "more" entry of a video card is pulled
// (0.5 and up: far enough to open the player); notifyChanged updates the hint texts of the "more" entries on screen.
package app.ads;

import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SwipeHintController {
    private static final SwipeHintController INSTANCE = new SwipeHintController();
    public final Set<TextView> views = Collections.newSetFromMap(new WeakHashMap<TextView, Boolean>());
    public float progress;

    public static SwipeHintController getInstance() {
        return INSTANCE;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void notifyChanged() {
        for (TextView view : views.toArray(new TextView[0])) {
            view.setText(hint());
        }
    }

    public String hint() {
        return progress >= 0.5f ? "松手查看更多" : "左滑查看更多";
    }
}
