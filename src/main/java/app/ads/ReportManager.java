/*
 * Lazily created singleton that keeps a context and hands out the ExceptionReporter.
 */
package app.ads;

import android.content.Context;

/**
 * Gives access to the reporter that holds pending crash reports.
 */
public class ReportManager {
    public static volatile ReportManager instance;

    public final Context context;

    public ReportManager(Context context) {
        this.context = context;
    }

    public static ReportManager getInstance(Context context) {
        // Double-checked locking; the volatile field makes the finished instance visible to other
        // threads. Only the first caller's context is kept, and later contexts are ignored.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    public ExceptionReporter getReporter() {
        return ExceptionReporter.getInstance();
    }
}
