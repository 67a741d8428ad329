/*
 * A single readiness check that may throw instead of returning a result.
 */
package app.ads;

public interface ReadyCheck {
    boolean isReady() throws Exception;
}
