/*
 * Callback contract for a connection: connected with a bundle, suspended with a cause code, or
 * failed with a Play services ConnectionResult.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
