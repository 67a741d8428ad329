package app.ads;

/**
 * Root of the counter holders; it adds no state of its own.
 */
public abstract class AbstractCounter {
}
