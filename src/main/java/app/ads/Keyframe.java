/*
 * Holds one segment of an animation: a start and an end value, and the fractions of the whole
 * animation where that segment begins and ends. All four fields are final, so a keyframe never
 * changes after it is built.
 */
package app.ads;

/**
 * Animation of one value from startValue to endValue over the progress range
 * [startProgress, endProgress] of the whole animation.
 */
public class Keyframe<T> {
    public final T startValue;
    public final T endValue;
    public final float startProgress;
    public final float endProgress;

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }
}
