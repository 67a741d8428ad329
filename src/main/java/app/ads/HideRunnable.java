/*
 * Runnable that sets the view held by the given HideAnimationListener to INVISIBLE, which keeps
 * its layout space.
 */
package app.ads;

import android.view.View;

public class HideRunnable implements Runnable {
    private final HideAnimationListener listener;

    public HideRunnable(HideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setVisibility(View.INVISIBLE);
    }
}
