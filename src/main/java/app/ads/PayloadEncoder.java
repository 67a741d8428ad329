/*
 * Gzip-compresses a payload's UTF-8 bytes into a byte array ready to send.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Turns a request payload into the bytes sent: the UTF-8 text, gzip-compressed.
 */
public final class PayloadEncoder {

    public static byte[] encode(String payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream before toByteArray, which writes the gzip
        // trailer; reading the bytes inside the block would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(payload.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
