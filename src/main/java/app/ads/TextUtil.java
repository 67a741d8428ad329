/*
 * Small text helpers: an emptiness check that delegates to Android's TextUtils, and a random
 * alphanumeric string.
 */
package app.ads;

import android.text.TextUtils;

import java.security.SecureRandom;

public class TextUtil {
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static final SecureRandom random = new SecureRandom();

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** A string of length letters and digits. */
    public static String randomString(int length) {
        // A negative length fails here, because StringBuilder rejects a negative capacity.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly by SecureRandom from the 62 in CHARS; length 0
            // returns a string with no characters.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
