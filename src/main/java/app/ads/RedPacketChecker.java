/*
 * Static null-safe string helpers; isValid is simply hasText.
 */
package app.ads;

import android.text.TextUtils;

/**
 * Null-safe string checks: whether a text is set, whether two values are equal, and whether an ad
 * source id names a channel ("tt", "gdt", "ks") in any case.
 */
public class RedPacketChecker {

    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValid(String id) {
        return hasText(id);
    }

    public static boolean matches(String a, String b) {
        // Two nulls count as equal; a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean matchesChannel(String sourceId, String channel) {
        // A null source id never matches; case is ignored, so TT matches tt.
        return sourceId != null && sourceId.equalsIgnoreCase(channel);
    }
}
