/*
 * Callback through which a component reports view changes, animation frames and numbered events
 * with a string argument.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.view.View;

public interface ViewCallback {

    /**
     * 视图回调
     */
    public void onViewChanged(View view);

    /**
     * 动画更新回调
     */
    public void onAnimationUpdate(ValueAnimator animation);

    /**
     * 事件回调
     */
    public void onEvent(int what, String args);

}
