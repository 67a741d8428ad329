/*
 * RemoteClient with no connection: it keeps the context and listener, and getService always
 * throws.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

/**
 * RemoteClient with no bound service on this device: getService() fails with RemoteException.
 */
public class RemoteClientImpl extends RemoteClient {
    public final Context context;
    public RemoteListener listener;

    public RemoteClientImpl(Context context) {
        // Prefers the application context so that an activity passed in is not held; falls back to
        // the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void setListener(RemoteListener listener) {
        this.listener = listener;
    }

    @Override
    public RemoteService getService() throws RemoteException {
        throw new RemoteException("Remote service not connected");
    }
}
