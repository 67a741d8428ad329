/*
 * Marker interface that adds no members to BaseContract.
 */
package app.ads;

public interface ProviderContract extends BaseContract {
}
