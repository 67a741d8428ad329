/*
 * Overrides the raw-text onSuccess of ApiCallback to parse the reply and dispatch it; subclasses
 * implement the typed onSuccess(T). setResultType, setType and setTypeToken set the same field,
 * and one of them has to run before a reply arrives because parsing uses resultType.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * ApiCallback that parses the code/message/data envelope into ObjectResultType and hands data to
 * onSuccess(T) when code is 1. Another code fails with that code and the server's message; a body
 * that does not parse fails with ERROR_PARSE.
 */
public abstract class ApiCallback2<T> extends ApiCallback {

    public static final int ERROR_PARSE = -3;

    public TypeToken<ObjectResultType<T>> resultType;

    public static class ObjectResultType<T> implements Serializable {
        public int code;
        public String message;
        public T data;
    }

    public abstract void onSuccess(T data);

    public void setResultType(TypeToken<ObjectResultType<T>> resultType) {
        this.resultType = resultType;
    }

    public void setType(TypeToken<ObjectResultType<T>> resultType) {
        setResultType(resultType);
    }

    public void setTypeToken(TypeToken<ObjectResultType<T>> resultType) {
        setResultType(resultType);
    }

    @Override
    public void onSuccess(String body) {
        ObjectResultType<T> result;
        try {
            // A null resultType throws inside this try, so it is reported as ERROR_PARSE rather
            // than crashing.
            result = new Gson().fromJson(body, resultType.getType());
        } catch (Exception e) {
            onFailure(ERROR_PARSE, e.getMessage());
            return;
        }
        if (result == null) {
            // Gson returns null for a body that is only the JSON literal null, so that case also
            // fails, with the body as the message.
            onFailure(ERROR_PARSE, body);
        } else if (result.code == 1) {
            onSuccess(result.data);
        } else {
            onFailure(result.code, result.message);
        }
    }
}
