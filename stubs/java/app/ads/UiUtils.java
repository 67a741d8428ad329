// Stand-in for the content SDK's UI helpers (app.ads.UiUtils): dp to pixels and the screen width.
package app.ads;

import android.content.Context;

import com.app.quba.base.QubaApplication;

public class UiUtils {
    public static int dp2px(float dp) {
        return (int) (dp * QubaApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
