/*
 * Callback pair a page element uses to report that it became visible or hidden.
 */
package app.ads;

/**
 * Told when a novel page element is shown and hidden.
 */
public interface PageLifecycleListener {
    void onShown();

    void onHidden();
}
