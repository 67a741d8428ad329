/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package app.ads;

public interface Placeholder2 {
}
