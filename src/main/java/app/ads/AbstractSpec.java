package app.ads;

/**
 * Base type of the spec models; declares nothing.
 */
public abstract class AbstractSpec {
}
