/*
 * Holds one latched result: onNext stores the value, while onError clears the value, stores the
 * error and calls countDown.
 */
package app.ads;

public final class BlockingResult<T> extends LatchObserver<T> {

	@Override
	public void onError(Throwable error) {
		value = null;
        this.error = error;
        countDown();
	}

    @Override
    public void onNext(T value) {
        this.value = value;
    }
}
