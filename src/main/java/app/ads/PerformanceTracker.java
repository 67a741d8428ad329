/*
 * Holds one switch that turns render-time tracking on or off.
 */
package app.ads;

/**
 * Render-time tracking of an AnimationComposition, off until enabled.
 */
public class PerformanceTracker {
    public boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
