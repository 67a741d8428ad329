// Stand-in for the content SDK's native item crypto (app.ads.CryptoHelper), a plain format of this stand-in: digest is the
// middle 16 hex characters of the text's MD5; a payload is the text's UTF-8 bytes XOR the key's bytes, in Base64.
package app.ads;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CryptoHelper {
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(8, 24);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String text, String key) {
        return Base64Codec.encode(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decrypt(String payload, String key) {
        byte[] bytes = Base64Codec.decode(payload);
        return bytes == null ? "" : new String(xor(bytes, key), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] bytes, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length && k.length > 0; i++) {
            bytes[i] ^= k[i % k.length];
        }
        return bytes;
    }
}
