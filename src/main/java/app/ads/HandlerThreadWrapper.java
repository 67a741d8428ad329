/*
 * Creates a named HandlerThread at construction and starts it only when start() is called.
 */
package app.ads;

import android.os.HandlerThread;

/**
 * Owns one HandlerThread, started on demand.
 */
public class HandlerThreadWrapper {
    public final HandlerThread handlerThread;

    public HandlerThreadWrapper(String name) {
        this.handlerThread = new HandlerThread(name);
    }

    /**
     * A thread can be started only once; a second call throws as Thread.start does.
     */
    public void start() {
        handlerThread.start();
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }
}
