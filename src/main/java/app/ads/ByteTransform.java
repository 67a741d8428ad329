/*
 * Declares a single key-parameterized transformation from one byte array to another.
 */
package app.ads;

public interface ByteTransform {

    byte[] transform(byte[] bytes, int key);
}
