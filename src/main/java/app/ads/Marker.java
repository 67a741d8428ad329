/*
 * Declares no members; implementing it adds only this type.
 */
package app.ads;

public interface Marker {
}
