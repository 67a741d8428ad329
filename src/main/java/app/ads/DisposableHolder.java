package app.ads;

/**
 * A container of Disposables.
 */
public interface DisposableHolder {
    /** Adds d; false (and d disposed) if the holder is already disposed. */
    boolean add(Disposable d);

    /** Removes d without disposing it. */
    boolean delete(Disposable d);

    /** Removes d and disposes it. */
    boolean remove(Disposable d);
}
