/*
 * Binder interface of the OAID service with an AIDL-style Stub. asInterface turns a binder into a
 * usable interface: it returns the in-process implementation when the binder has one registered
 * under DESCRIPTOR, and otherwise wraps the binder in a Proxy whose only job is to hand that
 * binder back.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The OAID service's binder interface ("com.uodis.opendevice.aidl.OpenDeviceIdentifierService").
 * OpenDeviceIdProxy makes the calls itself through the proxy's remote binder.
 */
public interface OpenDeviceIdentifierService extends IInterface {

    abstract class Stub extends android.os.Binder implements OpenDeviceIdentifierService {
        /**
         * Must match the descriptor the service registers. queryLocalInterface compares against
         * it, so any mismatch makes asInterface fall through to a Proxy.
         */
        public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        /** The local service when the binder is in this process, else a proxy over the binder. */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OpenDeviceIdentifierService) {
                return (OpenDeviceIdentifierService) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OpenDeviceIdentifierService {
            /**
             * Public so callers can transact on the binder directly; the proxy adds no service
             * methods of its own.
             */
            public final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
