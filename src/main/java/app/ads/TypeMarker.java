/*
 * Empty generic marker interface that declares no methods and carries only its type parameter.
 */
package app.ads;

public interface TypeMarker<T> {

}
