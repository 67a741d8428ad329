/*
 * Clamped progress is mapped into the current keyframe's own 0..1 span before a subclass turns it
 * into a value.
 */
package app.ads;

import java.util.List;

/**
 * Plays keyframes: setProgress (0..1) picks the keyframe that holds the progress, and getValue
 * gives the value at the progress within that keyframe.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    /**
     * Takes the first keyframe ending after progress; progress 1 falls through to the last one, so
     * the list must not be empty.
     */
    public Keyframe<K> getCurrentKeyframe() {
        for (Keyframe<K> keyframe : keyframes) {
            if (progress < keyframe.endProgress) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float range = keyframe.endProgress - keyframe.startProgress;
        // Example: a keyframe spanning 0.5..1 at progress 0.75 gives local (0.75 - 0.5) / 0.5 =
        // 0.5; a zero-length keyframe gives 0 instead of dividing by zero.
        float local = range <= 0 ? 0f : (progress - keyframe.startProgress) / range;
        return getValue(keyframe, Math.max(0f, Math.min(1f, local)));
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
