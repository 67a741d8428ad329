/*
 * An empty generic interface that carries only its type parameter T.
 */
package app.ads;

public interface TypeMarker2<T> {
}
