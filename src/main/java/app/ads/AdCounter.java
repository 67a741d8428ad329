/*
 * Keeps a running total of ads in shared preferences under the key quba_ad_count, adding one per
 * call. Without an application context it does nothing. Any exception is caught and dropped, so a
 * failed read or write loses only that one count.
 */
package app.ads;

import com.app.quba.base.QubaApplication;

public class AdCounter {

    public static void recordAdCount() {
        try {
            if (QubaApplication.getContext() == null) {
                return;
            }
            int count = SharedPrefs.getInstance(QubaApplication.getContext()).getInt("quba_ad_count", 0);
            count++;
            SharedPrefs.getInstance(QubaApplication.getContext()).setInt("quba_ad_count", count);
            String msg = "local ad count=" + count;
        } catch (Exception e) {
        }
    }
}
