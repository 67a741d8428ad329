/*
 * Three callbacks an Emitter uses to deliver values, a failure or the end.
 */
package app.ads;

/**
 * Where an Emitter pushes its values and its end.
 */
public interface EmitterSink<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
