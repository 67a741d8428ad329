/*
 * Loads the common config from a local BackendServer and checks what the reply does to static
 * state: the welcome countdown flag, checkMode, the draw-ad duration, a stored gdt weight and
 * DeviceSecurity's sandbox paths.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.quba.LoggedIn;
import com.app.quba.base.QubaApplication;
import com.app.quba.launcher.WelcomeActivity;
import com.app.quba.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's common config load from the backend stand-in reaches onSuccess with the reply's values applied. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    static {
        // Runs at class load, before any test builds a service, so the backend URL property
        // already points at the started server.
        System.setProperty(ServiceFactory2.BACKEND_URL_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void commonConfigApplies() throws Exception {
        final String[] outcome = new String[1];
        // Resets the in-progress guard and the checked fields first, so an earlier test cannot
        // skip the load or leave the expected values already in place.
        AdConfigLoader.commonConfigLoading.set(false);
        AdConfigLoader.checkMode = true;
        AdConfigLoader.drawAdDuration = 0;
        WelcomeActivity.countdownCancelled = false;
        AdConfigLoader.loadCommonConfig(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                outcome[0] = "success";
            }

            @Override
            public void onError(int code, String message) {
                outcome[0] = "failed " + code;
            }
        });
        // The one-element array carries the callback's result out of the anonymous class, which
        // can only capture final locals.
        LoggedIn.waitFor(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        assertTrue(WelcomeActivity.countdownCancelled);
        assertFalse(AdConfigLoader.checkMode);
        assertEquals(15, AdConfigLoader.drawAdDuration);
        // The -1 default shows the key was really written, because the reply sets it to 0.
        assertEquals(0, PrefsStore.get(QubaApplication.getContext(), "file_config_data", "gdt_weight", -1));
        assertTrue(DeviceSecurity.sandboxPaths.isEmpty());
    }
}
