// Stand-in for the slide-back SDK's hook for the view shown behind a sliding page, which the first commit names
// app.ads.SlideTargetProvider.
package app.ads;

import android.view.View;

public interface SlideTargetProvider {
    View getSlideTargetView();
}
