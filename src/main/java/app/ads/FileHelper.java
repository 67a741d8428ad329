/*
 * Static helpers for reading and writing a whole file as UTF-8 text and for recursive deletion;
 * each call opens and closes its own stream.
 */
package app.ads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes small UTF-8 text files.
 */
public class FileHelper {
    public static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length when the stream is opened; an empty file
            // gives an empty string.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so this loops until the array is full or
            // read returns -1, and only the bytes actually read are decoded.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        }
    }

    /** Writes the text, creating the parent directories; append adds to the end of the file. */
    public static void writeText(File file, String text, boolean append) throws IOException {
        File parent = file.getParentFile();
        // parent is null for a bare file name; a failed mkdirs is reported as an IOException
        // before any write.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Deletes a file or a directory with its content. */
    public static boolean delete(File file) {
        // listFiles returns null for a plain file, so recursion enters only directories. If a
        // child cannot be deleted, the final delete of its directory fails too and the result is
        // false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
