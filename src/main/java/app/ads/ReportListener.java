/*
 * Callback of a ReportTask: the response text, or a numeric failure code.
 */
package app.ads;

/**
 * Result of a ReportTask, delivered on the main thread. Failure codes: 3 empty response, 4 the
 * request threw.
 */
public interface ReportListener {
    void onSuccess(String response);

    void onFailure(int errorCode);
}
