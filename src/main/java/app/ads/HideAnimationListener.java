/*
 * Animation listener that, once the animation ends, posts a HideRunnable to run 1500 ms later,
 * which reads the public view field and makes that view invisible; start and repeat events are
 * ignored.
 */
package app.ads;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
    public final View view;

    public HideAnimationListener(VideoRecommendFragment fragment, View view) {

        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().postDelayed(new HideRunnable(this),1500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

   }
