/*
 * Process-wide debug switch; volatile, so a write on one thread is seen by the others.
 */
package app.ads;

/**
 * Switches shared by all TncManagers.
 */
public class TncGlobal {
    public static volatile boolean debug;
}
