// Stand-in for the cmgame mini-game SDK: moves the loading bar and enters the game at 100.
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final H5PayGameActivity activity;

    public ProgressUpdateListener(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.progress = (Integer) animation.getAnimatedValue();
        if (activity.loadingProgressBar != null) {
            activity.loadingProgressBar.setProgress(activity.progress);
        }
        if (activity.progress >= 100) {
            activity.tryToEnterGame();
        }
    }
}
