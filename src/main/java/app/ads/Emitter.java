/*
 * Source that pushes its values into a given EmitterSink and may throw.
 */
package app.ads;

public interface Emitter<T> {
    void subscribe(EmitterSink<T> emitterSink) throws Exception;
}
