/*
 * Spec subclass whose isAvailable always ends by throwing a NullPointerException.
 */
package app.ads;

public class PlaceholderModel extends AbstractSpec {
    public boolean isAvailable() {
        throw null;
    }
}
