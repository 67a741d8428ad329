package app.ads;

/**
 * Debug log lines: the app's Logger under the name these callers use.
 */
public class DebugLog extends Logger {
}
