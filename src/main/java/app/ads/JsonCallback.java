/*
 * Retrofit callback that reads the response body as a JSON string and parses it with Gson into
 * ResponseWrapper<T> using the caller-set TypeToken. It then calls onSuccess when errno is 0, or
 * onError otherwise. onFinally runs after every outcome with the raw JSON, or with null when
 * nothing was read. setTypeToken must be called before the response arrives.
 */
package app.ads;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JsonCallback<T> implements Callback<ResponseBody> {
    public static Gson GSON = new GsonBuilder().create();
    public TypeToken<ResponseWrapper<T>> typeToken;

    /**
     * Callers override onError or onFailed; onError hands on to onFailed.
     */
    public void onError(int errno, String errmsg) {
        onFailed(errno, errmsg);
    }

    public void onFailed(int errno, String errmsg) {
    }

    public abstract void onSuccess(T data);
    public abstract void onFinally(String responseJson);

    public static class ResponseWrapper<T> implements Serializable {
        public String message;
        public String errmsg;
        public int errno;
        public T data;

        public T getData() {
            return data;
        }

        public String getErrorMessage() {
            // Example: with errmsg empty and message "timeout" the result is "timeout"; a
            // non-empty errmsg always wins.
            return TextUtils.isEmpty(errmsg) ? message : errmsg;
        }

        public int getErrorCode() {
            return errno;
        }

        public boolean isSuccess() {
            return errno == 0;
        }
    }

    public void setTypeToken(TypeToken<ResponseWrapper<T>> typeToken) {
        this.typeToken = typeToken;
    }
    
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        try {
            // Transport failures map to errno -2; an exception thrown by onError here is
            // swallowed, so onFinally still runs.
            onError(-2, t.getMessage());
        } catch (Exception e) {

        } finally {
            onFinally(null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String responseJson = null;
        try {
            ResponseBody body = response.body();
            // An unsuccessful HTTP status or a missing body calls neither onSuccess nor onError,
            // only onFinally(null).
            if (response.isSuccessful() && body != null) {
                responseJson = body.string();

                if (this.typeToken == null) {
                    throw new NullPointerException("typetoken can not be null");
                }

                ResponseWrapper<T> result = fromJson(responseJson, typeToken);
                // A null parse result, as Gson gives for an empty string, also skips both
                // callbacks.
                if (result != null) {
                    if (result.isSuccess()) {
                        onSuccess(result.getData());
                    } else {
                        onError(result.getErrorCode(), result.getErrorMessage());
                    }

                }
            }
        } catch (Exception e) {
            // Parse errors, a missing TypeToken and exceptions thrown from onSuccess all end here
            // as errno -1, so onError can follow an onSuccess that threw.
            onError(-1, e.getMessage());
        } finally {
            onFinally(responseJson);
        }
    }

    public static <F> F fromJson(String json, TypeToken<F> typeOfSrc) {
        if (typeOfSrc != null)
            return GSON.fromJson(json, typeOfSrc.getType());
        return null;
    }
}
