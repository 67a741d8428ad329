/*
 * Each byte becomes two chars, high nibble first.
 */
package app.ads;

/**
 * Writes bytes as lowercase hex, usable in resource names.
 */
public class ByteEncoder {
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte -1 shifted right stays negative, and & 0xf
            // gives 15, so it encodes as "ff".
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
