// Stand-in for the slide-back SDK's drag listener, which the first commit names app.ads.SlideListener: a(view, progress) while the
// page is dragged (0 closed .. 1 fully slid away), a(view, dragging) when a drag starts or ends.
package app.ads;

import android.view.View;

public interface SlideListener {
    void a(View view, float progress);

    void a(View view, boolean dragging);
}
