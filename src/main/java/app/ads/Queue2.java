package app.ads;

public interface Queue2<T> extends Mapper<T> {
    /**
     * Narrows the poll method inherited from Mapper so it returns the element type T.
     */
    @Override
    T poll();
}
