// Stand-in for the content SDK's request callback (app.ads.RequestCallback): the answer of one RequestManager request.
package app.ads;

public interface RequestCallback<T> {
    void onSuccess(T response);

    void onError(int code, String msg, T response);
}
