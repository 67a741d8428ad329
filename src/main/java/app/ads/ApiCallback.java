/*
 * For each request, Retrofit calls either onResponse or onFailure(Call, Throwable), once. Both
 * drop the reply when the request was cancelled; otherwise each ends in one of two hooks,
 * onSuccess with the body text or the onFailure, onFailed, onError chain with a code. A non-2xx
 * reply uses its HTTP status as the code, a missing or unreadable body uses ERROR_EMPTY_BODY, and
 * a transport failure uses ERROR_NETWORK.
 */
package app.ads;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the app backend: a 2xx reply hands its whole body text to onSuccess, where
 * callers read the code/message/data envelope themselves. Everything else is a failure.
 */
public abstract class ApiCallback implements Callback<ResponseBody> {

    /** The request never got a reply (no connection, time-out, cancel). */
    public static final int ERROR_NETWORK = -1;
    /** A 2xx reply without a readable body. */
    public static final int ERROR_EMPTY_BODY = -2;

    /** Set by a(): the reply of a cancelled request reaches no hook. */
    public volatile boolean cancelled;

    public abstract void onSuccess(String data);

    /**
     * Cancels from the caller's side: RedCircleManager keeps the callback of its request and calls
     * this to drop the reply when it pauses, resets or stops.
     */
    public void a() {
        cancelled = true;
    }

    /**
     * Callers name the failure hook onFailure, onFailed or onError; each one hands on to the next,
     * so whichever of them a caller overrides is called.
     */
    public void onFailure(int code, String message) {
        onFailed(code, message);
    }

    public void onFailed(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String message) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Checked when the reply is dispatched; volatile makes a call to a() from another thread
        // visible here, so the reply is dropped.
        if (cancelled) {
            return;
        }
        if (!response.isSuccessful()) {
            // The HTTP status is the failure code, e.g. 404 or 500.
            onFailure(response.code(), response.message());
            return;
        }
        String body;
        try {
            ResponseBody responseBody = response.body();
            // string() reads the whole body and closes it. An IOException while reading is treated
            // the same as having no body.
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            body = null;
        }
        if (body == null || body.isEmpty()) {
            onFailure(ERROR_EMPTY_BODY, "empty body");
            return;
        }
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (cancelled) {
            return;
        }
        // t.getMessage() can be null, so the failure hooks have to accept a null message.
        onFailure(ERROR_NETWORK, t.getMessage());
    }
}
