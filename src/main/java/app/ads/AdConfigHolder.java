/*
 * A single static slot that any code may read or replace, with no synchronization.
 */
package app.ads;

/**
 * The process-wide content-widget ad code ids; null until a config is set, and then the widgets
 * keep their own ids.
 */
public class AdConfigHolder {
    public static AdCodeConfig adCodeConfig;
}
