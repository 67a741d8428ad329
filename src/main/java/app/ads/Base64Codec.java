/*
 * Converts between raw bytes and Base64 text. decode accepts both the standard and the URL-safe
 * symbols and skips whitespace. It returns null on any other character or on a length that cannot
 * end a byte. encodeWithAlphabet writes padded output through a caller-chosen 64-entry table, and
 * encode uses the standard table.
 */
package app.ads;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    public static final byte[] ALPHABET =
            {
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
                    'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                    'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
                    'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
            };

    /**
     * Packs the 6 bits of each character into bits and flushes three bytes after every fourth data
     * character; whitespace is skipped without being counted.
     */
    public static byte[] decode(String in) {
        // Ignore trailing padding and whitespace.
        int limit = in.length();
        for (; limit > 0; limit--) {
            char c = in.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }
        // This is an upper bound of 6 bits per character. Inner whitespace can make it too large:
        // "AB\nC" reserves 3 slots but decodes to 2 bytes, so the result is copied down at the
        // end.
        byte[] out = new byte[(int) (limit * 6L / 8L)];
        int bits = 0;
        int accumulator = 0;
        int outCount = 0;

        for (int i = 0; i < limit; i++) {
            int c = in.charAt(i);
            int bits6;
            if (c >= 'A' && c <= 'Z') {
                bits6 = c - 65;
            } else if (c >= 'a' && c <= 'z') {
                bits6 = c - 97 + 26;
            } else if (c >= 48 && c <= 57) {
                bits6 = c - 48 + 26 + 26;
            } else if (c == 43 || c == 45) {
                bits6 = 62;
            } else if (c == 47 || c == 95) {
                bits6 = 63;
            } else if (c != 10 && c != 13 && c != 32 && c != 9) {
                return null;
            } else {
                continue;
            }

            bits <<= 6;
            bits |= bits6;
            accumulator++;
            if (accumulator % 4 == 0) {
                out[(outCount++)] = ((byte) (bits >> 16));
                out[(outCount++)] = ((byte) (bits >> 8));
                out[(outCount++)] = ((byte) bits);
            }
        }

        // Handles the characters left after the last full group. One cannot form a byte and is
        // rejected, two give one byte and three give two. The shifts align the partial bits as if
        // the group were complete.
        switch (accumulator % 4) {
            case 1:
                return null;

            case 2:
                bits <<= 12;
                out[(outCount++)] = ((byte) (bits >> 16));
                break;
            case 3:
                bits <<= 6;
                out[(outCount++)] = ((byte) (bits >> 16));
                out[(outCount++)] = ((byte) (bits >> 8));
                break;
        }


        if (outCount == out.length) {
            return out;
        }
        byte[] prefix = new byte[outCount];
        System.arraycopy(out, 0, prefix, 0, outCount);
        return prefix;
    }

    public static String encode(byte[] in) {
        return encodeWithAlphabet(in, ALPHABET);
    }

    public static String encodeWithAlphabet(byte[] in, byte[] alphabet) {
        // Reserves four characters for every started group of three bytes, so 4 input bytes give
        // (4+2)/3*4 = 8 characters.
        byte[] out = new byte[(in.length + 2) / 3 * 4];

        // end marks the start of the 1- or 2-byte tail, which the switch below pads with 61, '='
        // in ASCII.
        int end = in.length - in.length % 3;
        int index = 0;
        for (int i = 0; i < end; i += 3) {
            out[(index++)] = alphabet[((in[i] & 0xFF) >> 2)];
            out[(index++)] = alphabet[(
                    (in[i] & 0x3) << 4 | (in[(i + 1)] & 0xFF) >> 4)];
            out[(index++)] = alphabet[(
                    (in[(i + 1)] & 0xF) << 2 | (in[(i + 2)] & 0xFF) >> 6)];
            out[(index++)] = alphabet[(in[(i + 2)] & 0x3F)];
        }
        switch (in.length % 3) {
            case 1:
                out[(index++)] = alphabet[((in[end] & 0xFF) >> 2)];
                out[(index++)] = alphabet[((in[end] & 0x3) << 4)];
                out[(index++)] = 61;
                out[(index++)] = 61;
                break;

            case 2:
                out[(index++)] = alphabet[((in[end] & 0xFF) >> 2)];
                out[(index++)] = alphabet[(
                        (in[end] & 0x3) << 4 | (in[(end + 1)] & 0xFF) >> 4)];
                out[(index++)] = alphabet[((in[(end + 1)] & 0xF) << 2)];
                out[(index++)] = 61;
                break;
        }
        try {
            return new String(out, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support US-ASCII, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
