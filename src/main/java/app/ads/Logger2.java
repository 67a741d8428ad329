/*
 * A logging interface with warn, error, debug and info levels, each taking a message and varargs;
 * error also takes a throwable.
 */
package app.ads;

public interface Logger2 {
    void warn(String str, Object... args);

    void error(Throwable th, String str, Object... args);

    void debug(String str, Object... args);

    void info(String str, Object... args);
}
