/*
 * Holds a keyframe list, kept as given and not copied, from which each subclass builds the
 * animation that plays it.
 */
package app.ads;

import java.util.List;

/**
 * A value given by keyframes, that creates the animation which plays them.
 */
public abstract class BaseAnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
