package app.ads;

/**
 * App log lines: the app's Logger under the name these callers use.
 */
public class Logger3 extends Logger {
}
