/*
 * Lazily creates one shared HandlerThreadWrapper named default_npth_thread and starts it on first
 * use. Callers get either its HandlerThread or the wrapper itself. Double-checked locking on the
 * volatile holder field means concurrent first calls create and start a single wrapper.
 */
package app.ads;

import android.os.HandlerThread;

public class NpthThreadHolder {


    public static volatile HandlerThreadWrapper holder = null;

    public static HandlerThread getDefaultThread() {
        if (holder == null) {
            synchronized (NpthThreadHolder.class) {
                if (holder == null) {
                    holder = new HandlerThreadWrapper("default_npth_thread");
                    holder.start();
                }
            }
        }
        return holder.getHandlerThread();
    }

    public static HandlerThreadWrapper getHolder() {
        if (holder == null) {
            getDefaultThread();
        }
        return holder;
    }

}
