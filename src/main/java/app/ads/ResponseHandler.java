/*
 * Base callback for one network request. Subclasses supply success and failure handling, and
 * onStart resets an elapsed-time start mark. onFinish does nothing by default, and the response
 * class defaults to String.
 */
package app.ads;

import android.os.SystemClock;

public abstract class ResponseHandler<T> {

    public long startTime = SystemClock.elapsedRealtime();

    public void onStart(NetRequest request) {
        startTime = SystemClock.elapsedRealtime();
    }

    public Class<?> getResponseClass() {
        return String.class;
    }

    public abstract void onSuccess(NetRequest request, NetResult<T> result);

    public abstract void onFailure(NetRequest request, int i, String msg, Throwable e);

    public void onFinish(NetRequest request) {
    }
}
