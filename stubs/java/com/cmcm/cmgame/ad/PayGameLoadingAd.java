// Stand-in for the cmgame mini-game SDK's loading-screen ad. No ad network is reachable here, so
// no ad is shown.
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.util.Log;

public class PayGameLoadingAd {
    public PayGameLoadingAd(Activity activity) {
    }

    public void loadAd(String gameId) {
        Log.d("cmgame_ad", "no loading ad for " + gameId);
    }
}
