package app.ads;

/**
 * Log lines of the analytics reporter: the app's Logger under the name these callers use.
 */
public class AnalyticsLogger extends Logger {
}
