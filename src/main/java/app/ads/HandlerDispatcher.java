/*
 * Runs messages on a named HandlerThread and accepts work before that thread's Looper exists.
 * Until onLooperPrepared creates the Handler, sendAt parks each message with its absolute uptime
 * in delayedMessages. Once the Handler is set under lock, a posted QueueFlusher replays the parked
 * messages in arrival order. The looper thread also restarts Looper.loop after uncaught
 * throwables. Call start before expecting anything to run; post, postDelayed and sendDelayed all
 * end in sendAt.
 */
package app.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.app.quba.base.QubaApplication;

public class HandlerDispatcher {
    public final Queue<DelayedMessage> delayedMessages = new ConcurrentLinkedQueue<>();
    public final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    public volatile Handler handler;
    /**
     * Guards the handoff between parking messages and creating handler.
     */
    public final Object lock = new Object();
    public final HandlerThread thread;

    // Instantiates the marker type once per pairing; has no other effect.
    static {
        new Converter<DelayedMessage, Runnable>() {};
        new Converter<Message, Runnable>() {};
    }

    public interface Converter<A, B> {}

    public static class DelayedMessage {
        public Message message;
        public long time;

        public DelayedMessage(Message message, long time) {
            this.message = message;
            this.time = time;
        }
    }

    public class LooperThread extends HandlerThread {
        public volatile boolean maxErrorReported = false;
        public volatile int errorCount = 0;

        public LooperThread(String str) {
            super(str);
        }

        @Override // android.os.HandlerThread
        public void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (HandlerDispatcher.this.lock) {
                // new Handler() binds to this thread's Looper, because onLooperPrepared runs on
                // the looper thread after its Looper is prepared.
                HandlerDispatcher.this.handler = new Handler();
            }
            // Posted only after handler is published under lock, so the flusher sees every message
            // that sendAt parked before then.
            HandlerDispatcher.this.handler.post(new QueueFlusher());
            // Keeps the looper running after uncaught exceptions; only the first five are reported in full.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable th) {
                    try {
                        // Any failure while flushing or reporting is swallowed, so the loop still
                        // restarts.
                        ReportManager.getInstance(QubaApplication.getContext()).getReporter().flush();
                        if (this.errorCount < 5) {
                            ExceptionReporter.getInstance().report("NPTH_CATCH", th);
                        } else if (!this.maxErrorReported) {
                            this.maxErrorReported = true;
                            ExceptionReporter.getInstance().report("NPTH_ERR_MAX", new RuntimeException());
                        }
                        this.errorCount++;
                    } catch (Throwable unused) {
                    }
                }
            }
        }
    }

    public class QueueFlusher implements Runnable {
        @Override
        public void run() {
            flushFront();
            flushDelayed();
        }

        public void flushFront() {
            while (!HandlerDispatcher.this.frontMessages.isEmpty()) {
                if (HandlerDispatcher.this.handler != null) {
                    try {
                        HandlerDispatcher.this.handler.sendMessageAtFrontOfQueue((Message) HandlerDispatcher.this.frontMessages.poll());
                    } catch (Throwable unused) {
                    }
                }
            }
        }

        public void flushDelayed() {
            while (!HandlerDispatcher.this.delayedMessages.isEmpty()) {
                DelayedMessage delayedMessage = (DelayedMessage) HandlerDispatcher.this.delayedMessages.poll();
                if (HandlerDispatcher.this.handler != null) {
                    try {
                        // Uses the uptime recorded when the message was parked, so a message whose
                        // time passed while waiting runs as soon as the looper reaches it.
                        HandlerDispatcher.this.handler.sendMessageAtTime(delayedMessage.message, delayedMessage.time);
                    } catch (Throwable unused) {
                    }
                }
            }
        }
    }

    public HandlerDispatcher(String str) {
        this.thread = new LooperThread(str);
    }

    public void start() {
        this.thread.start();
    }

    public HandlerThread getThread() {
        return this.thread;
    }

    @Nullable
    public Handler getHandler() {
        return this.handler;
    }

    public final Message obtainMessage(Runnable runnable) {
        // Before the looper starts, handler is null and so is the message target; sending through
        // the handler later sets the target.
        return Message.obtain(this.handler, runnable);
    }

    public final boolean sendAt(Message message, long j) {
        // The unlocked read skips the lock once handler is set. The recheck under lock stops a
        // message from being parked after the flusher has been scheduled, which would strand it.
        if (this.handler == null) {
            synchronized (this.lock) {
                if (this.handler == null) {
                    this.delayedMessages.add(new DelayedMessage(message, j));
                    return true;
                }
            }
        }
        try {
            return this.handler.sendMessageAtTime(message, j);
        } catch (Throwable unused) {
            return true;
        }
    }

    public final boolean sendDelayed(Message message, long j) {
        // Negative delays clamp to zero: at uptime 1000, a delay of -50 targets 1000 and a delay
        // of 200 targets 1200.
        return sendAt(message, SystemClock.uptimeMillis() + (j < 0 ? 0 : j));
    }

    public final boolean postDelayed(Runnable runnable, long j) {
        return sendDelayed(obtainMessage(runnable), j);
    }

    public final boolean post(Runnable runnable) {
        return sendDelayed(obtainMessage(runnable), 0L);
    }
}
