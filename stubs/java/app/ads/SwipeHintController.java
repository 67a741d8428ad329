// Stand-in for the content SDK's swipe hint (app.ads.SwipeHintController): how far the "more" entry of a video card is pulled
// (1 = far enough to open the player); notifyChanged tells the views that show it.
package app.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwipeHintController {
    private static final SwipeHintController INSTANCE = new SwipeHintController();
    public final List<Runnable> views = new CopyOnWriteArrayList<>();
    public float progress;

    public static SwipeHintController getInstance() {
        return INSTANCE;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void notifyChanged() {
        for (Runnable view : views) {
            view.run();
        }
    }
}
