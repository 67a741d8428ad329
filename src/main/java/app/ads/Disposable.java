/*
 * Contract for an object that releases its resource or cancels its work when dispose is called.
 */
package app.ads;

public interface Disposable {
  void dispose();
}
