/*
 * Checks that each recordAdCount call adds one to quba_ad_count in SharedPrefs.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import com.app.quba.base.QubaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {

    @Test
    public void eachShownAdAddsOneToTheStoredCount() {
        // Clearing the singleton keeps getInstance from handing back an instance left by an
        // earlier test.
        SharedPrefs.instance = null;

        AdCounter.recordAdCount();
        AdCounter.recordAdCount();

        assertEquals(2, SharedPrefs.getInstance(QubaApplication.getContext()).getInt("quba_ad_count", 0));
    }
}
