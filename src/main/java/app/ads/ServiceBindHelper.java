/*
 * Holds only the handler contract: asInterface turns a bound binder into an object, and
 * getIdentifiers reads from such an object.
 */
package app.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binding to a device-id service: a handler turns the bound binder into the service's interface and
 * reads the identifiers from it.
 */
public class ServiceBindHelper {

    public interface BinderHandler {
        Object asInterface(IBinder binder);

        Object getIdentifiers(Object identifier) throws RemoteException;
    }
}
