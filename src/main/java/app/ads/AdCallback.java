/*
 * Adds no members to BaseCallback; it only gives callers a distinct type.
 */
package app.ads;

public interface AdCallback extends BaseCallback {
}
