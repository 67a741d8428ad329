/*
 * A SingleObserver that also gets onComplete when the source ends with no value.
 */
package app.ads;

/**
 * A SingleObserver that may also be told that there is no value (onComplete).
 */
public interface MaybeObserver<T> extends SingleObserver<T> {
    void onComplete();
}
