/*
 * Buffers caught exceptions in memory as tag plus stack trace strings until flush writes each one
 * at error level and empties the buffer.
 */
package app.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects caught exceptions under a tag; flush() writes the pending ones to the log.
 */
public class ExceptionReporter {
    public static final ExceptionReporter instance = new ExceptionReporter();

    public final List<String> pending = new ArrayList<>();

    public static ExceptionReporter getInstance() {
        return instance;
    }

    /**
     * report and flush both lock the shared instance, so a flush never runs in the middle of an
     * add.
     */
    public synchronized void report(String tag, Throwable t) {
        pending.add(tag + ": " + Log.getStackTraceString(t));
    }

    public synchronized void flush() {
        for (String report : pending) {
            Log.e("ExceptionReporter", report);
        }
        // Entries stay until flush; nothing else here clears the list.
        pending.clear();
    }
}
