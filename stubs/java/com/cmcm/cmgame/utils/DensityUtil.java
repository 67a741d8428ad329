// Stand-in for the cmgame mini-game SDK's density helper: dp to pixels.
package com.cmcm.cmgame.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
