/*
 * Immutable wrapper that turns a value, an error or completion into one item.
 */
package app.ads;

/**
 * One signal of a source as an item: a value, an error, or neither for completion.
 */
public final class ResultResponse<T> {
    public final T value;
    public final Throwable error;

    public ResultResponse(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> ResultResponse<T> data(T value) {
        return new ResultResponse<T>(value, null);
    }

    public static <T> ResultResponse<T> error(Throwable error) {
        return new ResultResponse<T>(null, error);
    }

    /**
     * Both fields null means completion; none of these factories sets both a value and an error.
     */
    public static <T> ResultResponse<T> empty() {
        return new ResultResponse<T>(null, null);
    }
}
