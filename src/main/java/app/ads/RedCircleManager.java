/*
 * Drives a per-channel reading reward circle. Each ChannelType maps to a TaskState holding the
 * task, progress, read counts, an idle timer and the pending request. resume runs one channel and
 * pauses the others, sending an ENTRY report when no task is held. animateProgress hands progress
 * to the view, which reports back through ProgressListener and triggers a READING report when the
 * circle fills. finish resets the channel and sends an END report, and RedCircleCallback writes
 * each reply back into the state.
 */
package app.ads;

import android.app.Dialog;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RedCircleManager {
    public static RedCircleManager INSTANCE = new RedCircleManager();

    public static RedCircleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears task, progress, timer and request for every registered channel.
     */
    public static void resetAll() {
        RedCircleManager manager = getInstance();
        for (ChannelType type : manager.taskMap.keySet()) {
            manager.reset(type);
        }
    }
    /**
     * Only FEED, VIEDO and VODEO_CHANNEL are registered by the static block below; a type with no
     * entry, such as NOVEL, makes the methods return early.
     */
    public Map<ChannelType, TaskState> taskMap = new HashMap<>();
    /**
     * The reference is weak so the manager does not keep a closed screen alive; getView returns
     * null once the view is collected.
     */
    public WeakReference<RedCircleView> viewRef;
    public interface RedCircleView {
        void showToast(String text);
        void showCircle(int progress, int max, String tips, int coins, boolean refresh);
        void showProgress(float progress, int max, int total, ProgressListener listener);
        void showDialog(String ecpm, String reward, boolean canDismiss);
        void onHide();
    }

    public static String lastTaskId;

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public Dialog dialog;

    public enum ChannelType {
        /**
         * type is sent with each report and passed to the reward dialog; name is only used in
         * logging.
         */
        VIEDO(2, "smallVideo"), FEED(1, "feed"), NOVEL(3, "novel"), VODEO_CHANNEL(9, "channelVideo");
        public int type;
        public String name;

        ChannelType(int t, String name) {
            type = t;
            this.name = name;
        }
    }

    public enum ReportStage {
        /**
         * behavior is the stage string sent to the server by requestTask.
         */
        ENTRY("entry"), READING("reading"), END("end");
        public String behavior;

        ReportStage(String b) {
            behavior = b;
        }
    }

    static {
        INSTANCE.taskMap.put(ChannelType.FEED, new TaskState(ChannelType.FEED));
        INSTANCE.taskMap.put(ChannelType.VIEDO, new TaskState(ChannelType.VIEDO));
        INSTANCE.taskMap.put(ChannelType.VODEO_CHANNEL, new TaskState(ChannelType.VODEO_CHANNEL));
    }

    public void setView(RedCircleView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Logged-out users get an empty circle and no request.
     */
    public void resume(ChannelType type) {
        if (!AccountManager.isLoggedIn()) {
            RedCircleView view = getView();
            if (view != null) {
                Logger3.a("onUpdateView1111", "onResume");
                view.showCircle(0, 0, "", 0, false);
            }
            return;
        }
        TaskState status = taskMap.get(type);
        if (status == null) return;
        // While hasMore is set the channel is left as it is; DismissListener clears the flag
        // before calling resume again.
        if (status.hasMore) return;
        // Only one channel runs at a time: each other channel has its request and timer stopped
        // but keeps its task and progress.
        for (ChannelType t : taskMap.keySet()) {
            if (t != status.type) {
                pause(t);
            }
        }

        status.readCount = 0;
        status.sessionReadCount = 0;
        // With no task yet, the state is cleared and an ENTRY report asks for one; the reply
        // arrives in RedCircleCallback.
        if (status.task == null) {
            reset(type);
            requestTask(status, ReportStage.ENTRY);
        } else {
            // A full circle restarts from zero. For example, progress 30 with g() returning 30
            // becomes 0.
            if (status.progress >= status.task.g()) {
                status.progress = 0;
            }
            RedCircleView view = getView();
            if (view != null) {
                Logger3.a("onUpdateView2222", "onResume");
                view.showCircle(status.task.i(), status.task.f(), "onResume", status.task.c(), false);
            }
            if (status.task.i() < status.task.f()) {
                animateProgress(type);
            }
        }
    }

    /**
     * Animation keeps going only while fewer READING reports than b() have been counted since
     * readCount was last cleared.
     */
    public void continueReading(ChannelType type) {
        TaskState status = taskMap.get(type);
        if (status == null) return;
        if (status.task == null) return;
        if (status.readCount < status.task.b()) {
            animateProgress(type);
        }
    }

    /**
     * Unlike reset, this keeps the task and progress, so resume can continue from where the
     * channel stopped.
     */
    public void pause(ChannelType type) {
        TaskState status = taskMap.get(type);
        if (status == null) return;
        if (status.request != null) {
            status.request.a();
            status.request = null;
        }
        if (status.timer != null) {
            status.timer.cancelTimer();
            status.timer = null;
        }

        RedCircleView view = getView();
        if (view != null) {
            view.onHide();
        }

        status.readCount = 0;
    }
    /**
     * The task and progress are dropped too, so the next resume sends a fresh ENTRY report.
     */
    public final void reset(ChannelType type) {
        TaskState status = taskMap.get(type);
        if (status == null) return;
        status.progress = 0;
        status.readCount = 0;
        status.task = null;
        if (status.request != null) {
            status.request.a();
            status.request = null;
        }
        if (status.timer != null) {
            status.timer.cancelTimer();
            status.timer = null;
        }
        RedCircleView view = getView();
        if (view != null) {
            view.onHide();
        }
    }

    /**
     * Schedules a one-shot idle timer of h() seconds, only for tasks whose k() is true. When it
     * runs out, it stops the circle with a tip.
     */
    public void startCountdown(ChannelType type) {
        if (!AccountManager.isLoggedIn()) return;
        TaskState status = taskMap.get(type);
        if (status == null) return;

        // The old timer is cancelled first, so one channel never runs two countdowns.
        if (status.timer != null) {
            status.timer.cancelTimer();
            status.timer = null;
        }

        if (status.task != null && status.task.k()) {
            status.timer = new DelayTimer(status.task.h() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // cancelTimer sets finished, so a cancelled timer's finish does nothing.
                    if (finished) return;

                    String tips = "";

                    // Only the feed channel gets a tip text; other channels stop with an empty
                    // one.
                    if (type == ChannelType.FEED) {
                        tips = "滑动一下，领更多元宝!";
                    }

                    stopWithTip(type, tips);
                }
            };
            status.timer.start();
        }
    }

    public void stop(ChannelType type) {
        stopWithTip(type, "");
    }

    /**
     * Stops the request and timer but, unlike pause, does not hide the view; the tip goes to
     * showToast, and stop passes an empty string.
     */
    public void stopWithTip(ChannelType type, String tips) {
        TaskState state = taskMap.get(type);
        if (state == null) return;
        if (state.request != null) {
            state.request.a();
            state.request = null;
        }
        if (state.timer != null) {
            state.timer.cancelTimer();
            state.timer = null;
        }

        RedCircleView view = getView();
        if (view != null) {
            view.showToast(tips);
        }
    }

    public final void animateProgress(ChannelType type) {
        TaskState state = taskMap.get(type);
        if (state == null) return;
        RedCircleView view = getView();
        if (view != null) {
            // The listener stores each reported step capped at g(). When the circle fills and
            // fewer than b() reads have been counted, it sends a READING report; when the circle
            // fills it also hides the view.
            view.showProgress(state.progress, state.task.g(), state.task.g(), new ProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (state.task == null) return;
                    if (progress >= state.task.g()) {
                        progress = state.task.g();
                    }
                    state.progress = progress;
                    if (state.readCount < state.task.b() && progress >= state.task.g()) {
                        requestTask(state, ReportStage.READING);
                        EventBus.b().a(new CircleStateEvent(1));
                    }
                    if (progress >= state.task.g()) {
                        view.onHide();
                    }
                }
            });
            // Start the idle countdown only when enough progress remains after it
            if (state.task != null && state.task.k() && state.task.h() + 3 < state.task.g() - state.progress) {
                // For example, with h() 10 and g() 30, progress 0 gives 13 < 30 and starts the
                // timer, while progress 20 gives 13 < 10 and does not.
                startCountdown(type);
            }
        }
    }

    /**
     * Callers must handle null, returned when no view was ever set or the screen was collected.
     */
    public final RedCircleView getView() {
        if (viewRef != null) {
            RedCircleView view = viewRef.get();
            Logger3.a("startAnim",  (view == null) +"");
            return view;
        }
        return null;
    }

    /**
     * finished marks a timer stopped through cancelTimer, so its onFinish is ignored.
     */
    public abstract class DelayTimer extends CountDownTimer {
        public boolean finished;
        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        public void cancelTimer() {
            finished = true;
            cancel();
        }
    }

    /**
     * reset runs first, so the END report is sent with progress 0 and the old request is dropped
     * before the new one.
     */
    public void finish(ChannelType type) {
        TaskState state = taskMap.get(type);
        if (state != null) {
            reset(type);

            requestTask(state, ReportStage.END);
        }
        RedCircleView view = getView();
        if (view != null) {
            view.onHide();
        }
    }

    public final void requestTask(TaskState status, ReportStage stage) {
        Logger3.a("RedCircleManager", "params:status.type.type=" + status.type.type);
        // Progress is truncated to an int, so 12.7 is sent as 12.
        Call<ResponseBody> call = ApiClient.d().a().a("com.app.quba", (int) status.progress, stage.behavior, status.type.type);
        final RedCircleCallback callback = new RedCircleCallback(this, status, stage);
        // Storing the callback lets pause, reset and stop call a() on the pending request.
        status.request = callback;
        call.enqueue(callback);
    }

    /**
     * hasMore makes resume return early while it is set; readCount gates READING reports.
     */
    public static class TaskState {
        public int readCount;
        public int sessionReadCount;
        public float progress;
        public CircleTask task;
        public boolean hasMore;
        public ChannelType type;
        public DelayTimer timer;
        public ApiCallback request;

        public TaskState(ChannelType type) {
            this.type = type;
        }
    }
}
