package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

public final class OpenDeviceIdProxy implements ServiceBindHelper.BinderHandler {
  /**
   * @param binder the target service's communication channel
   * @return the interface of the remote service
   */
  @Override
  public Object asInterface(final IBinder binder) {
    return OpenDeviceIdentifierService.Stub.asInterface(binder);
  }

  /**
   * @param identifier oaid interface
   * @return oaid, oaid tracking; null without an interface
   */
  @Override
  public Object getIdentifiers(final Object identifier) throws RemoteException {
    // A non-null argument must be a Stub.Proxy, or the cast below throws ClassCastException.
    // Returns a Pair of the id string and whether the flag int was non-zero.
    OpenDeviceIdentifierService service = (OpenDeviceIdentifierService) identifier;
    if (service == null) {
      return null;
    }
    OpenDeviceIdentifierService.Stub.Proxy proxy = (OpenDeviceIdentifierService.Stub.Proxy) service;

    // Transaction 1 returns the id string.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    String oaid;
    try {
      // The token must match the descriptor the remote side checks before it reads the call.
      data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
      proxy.remote.transact(1, data, reply, 0);
      reply.readException();
      oaid = reply.readString();
    } finally {
      reply.recycle();
      data.recycle();
    }

    // Transaction 2 returns the flag as an int.
    Parcel flagData = Parcel.obtain();
    Parcel flagReply = Parcel.obtain();
    boolean tracking;
    try {
      flagData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
      proxy.remote.transact(2, flagData, flagReply, 0);
      flagReply.readException();
      tracking = flagReply.readInt() != 0;
    } finally {
      flagReply.recycle();
      flagData.recycle();
    }
    return new Pair<>(oaid, tracking);
  }
}
