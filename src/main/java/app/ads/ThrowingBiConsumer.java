package app.ads;

/**
 * A two-argument consumer that may throw a checked exception.
 */
public interface ThrowingBiConsumer<T1, T2> {
	/**
	 * Performs this operation on the given arguments.
	 *
	 * @param t1 first argument
	 * @param t2 second argument
	 * @throws Exception in case of errors
	 */
	void accept(T1 t1, T2 t2) throws Exception;
}
