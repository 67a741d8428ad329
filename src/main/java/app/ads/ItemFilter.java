/*
 * Declares three boolean operations an implementer decides for a Disposable item.
 */
package app.ads;

public interface ItemFilter {
    boolean isRemovable(Disposable item);

    boolean isKept(Disposable item);

    boolean delete(Disposable item);
}
