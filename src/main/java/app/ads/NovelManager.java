/*
 * Holds the novel channel's settings in a single static instance, ins, which owns the loading
 * config.
 */
package app.ads;

/**
 * Holds the novel channel's settings: ins is the app's one instance, loadingConfig its loading and error views.
 */
public class NovelManager {
    public static NovelManager ins = new NovelManager();
    /**
     * A static field that starts null. getJsDocker returns whatever value was assigned last.
     */
    public static Object jsDocker;

    public NovelLoadingConfig loadingConfig = new NovelLoadingConfig();

    public static Object getJsDocker() {
        return jsDocker;
    }
}
