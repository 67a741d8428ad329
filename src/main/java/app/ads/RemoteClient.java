package app.ads;

import android.content.Context;
import android.os.RemoteException;

/**
 * Client for the remote service.
 */
public abstract class RemoteClient {

  /**
   * Builder for {@link RemoteClient}.
   */
  public static final class Builder {
    public final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public RemoteClient build() {
      // Checked at build time, not in the builder constructor.
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      return new RemoteClientImpl(context);
    }

  }

  /**
   * Returns a new builder for the given Context.
   */
  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  /**
   * Sets the listener of this client.
   */
  public abstract void setListener(RemoteListener listener);

  /**
   * Returns the service interface implementation.
   */
  public abstract RemoteService getService() throws RemoteException;
}
