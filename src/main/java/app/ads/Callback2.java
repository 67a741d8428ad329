package app.ads;

/**
 * Callback with start, success and failure notifications.
 * 
 * @param <T> the response type
 */
public interface Callback2<T> {
    
    /**
     * Called when the request starts.
     */
    void onStart();
    
    /**
     * Called when the request succeeds.
     * 
     * @param response the response object
     */
    void onSuccess(ApiResponse<T> response);
    
    /**
     * Called when the request succeeds, together with the response body.
     * 
     * @param response the response object
     * @param body the response body
     */
    void onSuccessWithData(ApiResponse<T> response, T body);
    
    /**
     * Called when the request fails.
     * 
     * @param response the response object
     * @param throwable the error that occurred
     */
    void onFailure(ApiResponse<T> response, Throwable throwable);
}
