// Stand-in for the content SDK's render-target callback (app.ads.ItemPayload): told when the drawing surface is ready.
package app.ads;

import android.view.Surface;

public interface ItemPayload {
    void onSurfaceAvailable(Surface surface);
}
