/*
 * Handler that delivers messages on the given Looper to a listener held only through a weak
 * reference, so a pending message does not keep the listener alive. Once the listener is
 * collected, or a message is null, the message is dropped.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public WeakReference<MessageListener> listenerRef;

    public WeakHandler(Looper looper, MessageListener helper) {
        super(looper);
        listenerRef = new WeakReference<MessageListener>(helper);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = this.listenerRef.get();
        if (listener != null && msg != null) {
            listener.handleMsg(msg);
        }
    }

    public interface MessageListener {
        void handleMsg(Message msg);
    }
}
