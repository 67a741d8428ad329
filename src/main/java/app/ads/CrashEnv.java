/*
 * The flag is volatile, so a switch made on any thread is seen by every reader.
 */
package app.ads;

/**
 * Whether the crash tools write their files; on unless switched off.
 */
public class CrashEnv {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
