/*
 * Runs one HTTP report on a pool executor and delivers the outcome to a listener on the main
 * thread. The constructor resolves the URL through UrlBuilder and takes the executor from
 * ThreadPoolHolder, and execute() submits the task. run() calls HttpRequestHelper.request and then
 * posts either onSuccess with the response text or onFailure with a numeric code. Posting goes
 * through one main-looper Handler that all tasks share.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装了一个上报的task
 */
public class ReportTask implements Runnable {

    public static final String TAG = ReportTask.class.getSimpleName();
    /**
     * Checked only before the request starts; a task cancelled after that point still performs the
     * request and notifies the listener.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public String url;
    public HttpMethod method = HttpMethod.GET;
    public HashMap<String, String> params = null;
    public HashMap<String, String> headers = null;
    public ReportListener listener;
    public ExecutorService executor;

    /**
     * Shared by all instances and created lazily in obtainMainHandler under the class lock.
     */
    public static MainHandler mainHandler;

    public ReportTask(String url, HttpMethod method, HashMap<String, String> params, ReportListener listener) {
        this.executor = ThreadPoolHolder.getExecutor();
        this.listener = listener;
        this.url = UrlBuilder.build(url);
        this.method = method;
        this.params = params;
        // Logs the url argument as given, not the value built by UrlBuilder.
        AnalyticsLogger.debug("Analytics", "EventConstant.REPORT_URL:" + url);
    }

    @Override
    public void run() {
        // Lowers the priority of the pool thread running this task, and that priority stays on the
        // thread after the task ends.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            if (isCancelled()) {
                return;
            }
            String respStr = HttpRequestHelper.request(url, method, params, headers);

            // A null or empty response is reported as failure code 3; an exception thrown by the
            // request is caught and reported as code 4.
            if (!TextUtils.isEmpty(respStr)) {
                notifySuccess(respStr);
            } else {
                notifyFailure(3);
            }
        } catch (Exception e) {
            AnalyticsLogger.error(TAG, "error:::" + e.toString());
            e.printStackTrace();
            notifyFailure(4);
        }
    }

    /**
     * Submits this report task to the executor.
     */
    public void execute() {
        executor.submit(this);
    }

    public final void notifySuccess(String respStr) {
        postToMain(new Runnable() {

            @Override
            public void run() {

                // The listener is read when the callback runs on the main looper, not on the pool
                // thread, and a null listener just drops the result.
                if (getListener(ReportTask.this) != null) {
                    getListener(ReportTask.this).onSuccess(respStr);
                }
            }
        });
    }

    public final void notifyFailure(int errorCode) {
        postToMain(new Runnable() {

            @Override
            public void run() {
                if (getListener(ReportTask.this) != null) {
                    getListener(ReportTask.this).onFailure(errorCode);
                }
            }
        });
    }

    public final void postToMain(Runnable runnable) {
        final Handler handler = obtainMainHandler();
        handler.post(runnable);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Synchronizing on the class keeps concurrent first calls from creating two handlers. Binding
     * to the main looper makes posted callbacks run on the main thread whichever thread posts
     * them.
     */
    public static Handler obtainMainHandler() {
        synchronized (ReportTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    public static class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        public static Handler getInstance() {
            return obtainMainHandler();
        }
    }

    public static ReportListener getListener(ReportTask task) {
        return task.listener;
    }

}
