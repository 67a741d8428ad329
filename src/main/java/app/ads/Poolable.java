/*
 * Contract for reusable objects: assign fills them and reset clears them.
 */
package app.ads;

/**
 * An object that is filled by assign() and cleared by reset() for reuse.
 */
public interface Poolable {
    void reset();

    void assign(Object... args);
}
