/*
 * A keyframe animation whose keyframes and output value have the same type, T.
 */
package app.ads;

import java.util.List;

/**
 * Keyframe animation whose value has the keyframes' type.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
