/*
 * Starts the home activity against a local backend and waits for the device report line to appear
 * on standard output.
 */
package app.ads;

import static org.junit.Assert.assertTrue;

import com.app.quba.mainhome.QubaHomeActivity;
import com.app.quba.stub.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's start runs the device check on its worker thread, and the report reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityTest {

    @Test
    public void startReportsDevice() throws Exception {
        System.setProperty("app.backend.url", BackendServer.start(0));
        // The singleton is replaced after the property is set, so the client used from here on is
        // built after the URL exists.
        ApiClient.InstanceHolder.instance = new ApiClient();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            Robolectric.buildActivity(QubaHomeActivity.class).create();
            // The report comes from a worker thread, so the output is polled every 20 ms for up to
            // ten seconds rather than checked once.
            long end = System.currentTimeMillis() + 10000;
            while (!seen.toString().contains("device report from " + DeviceInfo.getDeviceUuid())
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            // Standard output is restored in finally, so a failure or timeout does not leave it
            // redirected for later tests.
            System.setOut(out);
        }
        // The captured text is the failure message, so a miss shows what was printed instead.
        assertTrue(seen.toString(), seen.toString().contains("device report from " + DeviceInfo.getDeviceUuid() + ", risk "));
    }
}
