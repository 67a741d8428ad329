/*
 * Checks that OpenDeviceIdProxy reads an identifier string and a tracking flag through a Binder
 * from a local fake service, and returns null when there is no service. The fake enforces the
 * interface descriptor, so every proxy transaction must write the descriptor first.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDeviceIdProxyTest {

    @Test
    public void readsTheOaidAndTheTrackingFlagFromTheService() throws RemoteException {
        // Transaction code 1 replies with the identifier string; any other code replies with the
        // int 2, which the proxy is expected to report as true.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(OpenDeviceIdentifierService.Stub.DESCRIPTOR);
                // The proxy reads an exception header before each value, so the fake writes none
                // first.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-1");
                } else {
                    reply.writeInt(2);
                }
                return true;
            }
        };
        OpenDeviceIdProxy handler = new OpenDeviceIdProxy();

        assertEquals(new Pair<>("oaid-1", true), handler.getIdentifiers(handler.asInterface(service)));
        // A null interface gives null rather than an exception.
        assertNull(handler.getIdentifiers(null));
    }
}
