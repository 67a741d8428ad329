package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer of a newbie guide laid over an activity's content; dismiss() takes it away.
 */
public class GuideView extends FrameLayout {
    public GuideView(Context context) {
        super(context);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
