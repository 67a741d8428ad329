/*
 * Each animation repeats forever under a key in the static running map. Starting an animation with
 * a key already in use cancels the earlier one first, and only stopAnimation ends animations,
 * either by key or all at once. The default key is the view's hashCode, so shake and the
 * one-argument startAnimation replace each other on the same view.
 */
package app.ads;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Endless attention animations of coin and reward icons, kept by key so the screen that started one
 * can stop it: a pulse (scale between two sizes with a small swing) and a shake.
 */
public class AnimationHelper {
    public static final Map<String, Animator> running = new HashMap<>();

    public static void startAnimation(View view) {
        // Defaults: scale from 0.9 to 1.1, a swing of 10 degrees each way, one cycle per second.
        startAnimation(view, String.valueOf(view.hashCode()), 0.9f, 1.1f, 10f, 1000L);
    }

    /** Scales the view from minScale to maxScale and back, swinging it by degrees, each cycle in duration ms. */
    public static void startAnimation(View view, String key, float minScale, float maxScale, float degrees, long duration) {
        stopAnimation(key);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, minScale, maxScale, minScale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, minScale, maxScale, minScale),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -degrees, degrees, 0f));
        run(key, animator, duration);
    }

    public static void shake(View view, int degrees) {
        String key = String.valueOf(view.hashCode());
        stopAnimation(key);
        // Two swings each way every 800 ms. For degrees 15 the rotation goes 0, -15, 15, -15, 15,
        // 0.
        run(key, ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -degrees, degrees, -degrees, degrees, 0f), 800L);
    }

    public static void run(String key, ObjectAnimator animator, long duration) {
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        running.put(key, animator);
        animator.start();
    }

    public static void stopAnimation(String key) {
        Animator animator = running.remove(key);
        if (animator != null) {
            // cancel leaves the view at its current scale and rotation; they are not reset to 1
            // and 0.
            animator.cancel();
        }
    }

    public static void stopAnimation() {
        for (Animator animator : running.values()) {
            animator.cancel();
        }
        running.clear();
    }
}
