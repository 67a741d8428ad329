// Stand-in for the content SDK's UI helpers (app.ads.UiUtils): dp to pixels.
package app.ads;

import com.app.quba.base.QubaApplication;

public class UiUtils {
    public static int dp2px(float dp) {
        return (int) (dp * QubaApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
