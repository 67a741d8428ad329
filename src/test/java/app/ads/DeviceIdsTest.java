/*
 * Exercises the device identity pieces: the persisted device UUID and the hash built on it, crash
 * keys that embed that UUID, the report parameters taken from the context, the OAID helper's
 * unsupported path and the app signature hash. DeviceInfo keeps its state in static fields, so
 * each test that depends on it resets them first through freshDeviceInfo.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;

import com.apm.insight.entity.Header;
import com.app.quba.base.QubaApplication;
import com.app.quba.utils.OAIDHelper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    /**
     * Clears the static init flag and the cached UUID, so the next getDeviceUuid call must read or
     * create the id again rather than return the cached one; without this, one test's id would
     * leak into the next.
     */
    private static DeviceInfo freshDeviceInfo() {
        DeviceInfo.initialized = false;
        DeviceInfo.deviceUuid = null;
        return new DeviceInfo();
    }

    @Test
    public void deviceIdIsMadeOnFirstRunAndKeptAfter() throws Exception {
        Context context = QubaApplication.getContext();
        DeviceInfo info = freshDeviceInfo();

        String id = DeviceInfo.getDeviceUuid();
        // Round-tripping through UUID.fromString gives back the same text only for a canonical
        // UUID string, so this checks the id's format.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, PrefsStore.get(context, "file_user_data", "key_device_id", ""));
        assertEquals(20220519, PrefsStore.get(context, "file_user_data", "ins_version", 0));

        // With the cache cleared again the same id must come back, and at this point it can only
        // come from the stored preference.
        freshDeviceInfo();
        assertEquals(id, DeviceInfo.getDeviceUuid());

        DeviceInfo.Holder.instance = info;
        // The hash input joins the three arguments, the build brand and the id with ampersands,
        // then appends the version twice with no separator between the copies, e.g.
        // d1&u1&100&<brand>&<id>&1.1.4.01.1.4.0.
        String joined = "d1&u1&100&" + Build.BRAND + "&" + id + "&1.1.4.0" + "1.1.4.0";
        // %032x renders the digest as 32 lowercase hex digits with leading zeros kept, which is
        // the form computeDeviceHash must return.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, info.computeDeviceHash("d1", "u1", "100"));
    }

    @Test
    public void crashKeyGoesToTheHeaderWhenOneIsGiven() throws Exception {
        freshDeviceInfo();
        JSONObject crash = new JSONObject().put("crash_time", 1234L);
        // With no header the key goes into the crash JSON as android__ followed by the UUID, the
        // crash_time and the category, each after an underscore.
        CrashKeyUtils.addUniqueKey(crash, null, CrashCategory.JAVA);
        assertEquals("android__" + DeviceInfo.getDeviceUuid() + "_1234_" + CrashCategory.JAVA,
                crash.getString("unique_key"));

        JSONObject other = new JSONObject().put("crash_time", 1234L);
        Header header = new Header();
        // Once a header is given the key is written there instead, and the crash object is left
        // without one.
        CrashKeyUtils.addUniqueKey(other, header, CrashCategory.ANR);
        assertFalse(other.has("unique_key"));
        assertTrue(header.d().getString("unique_key").endsWith("_1234_ANR"));

        JSONObject noTime = new JSONObject();
        // Without a crash_time no key is built at all.
        CrashKeyUtils.addUniqueKey(noTime, null, CrashCategory.JAVA);
        assertFalse(noTime.has("unique_key"));
    }

    @Test
    public void reportParamsComeFromTheContext() {
        Context context = QubaApplication.getContext();
        DeviceInfoParams params = new DeviceInfoParams(context);
        params.channel = "vivo";

        ContentValues values = params.toContentValues();
        assertEquals("com.app.quba", values.getAsString("_package"));
        assertEquals(Integer.valueOf(DeviceUtils.getAppVersionCode(context)), values.getAsInteger("_version_app"));
        assertEquals("vivo", values.getAsString("_channel"));
        // The API level is stored as a short, so the comparison converts SDK_INT the same way.
        assertEquals(Short.valueOf((short) Build.VERSION.SDK_INT), values.getAsShort("_api_level"));
        assertEquals(Build.MODEL, values.getAsString("_model"));
    }

    @Test
    public void oaidHelperPassesTheUnsupportedAnswerOn() {
        List<String> ids = new ArrayList<>();
        OAIDHelper helper = new OAIDHelper(ids::add);

        // The helper's return code is passed through, and the listener gets exactly one call with
        // an empty id.
        assertEquals(1008612, helper.getDeviceIds(QubaApplication.getContext()));
        assertEquals(1, ids.size());
        assertEquals("", ids.get(0));

        // Without a supplier nothing reaches the listener.
        helper.OnSupport(true, null);
        assertEquals(1, ids.size());
    }

    @Test
    public void signatureHashIsTheHexOfTheFirstCertificate() throws Exception {
        Context context = QubaApplication.getContext();
        AppSignatureProvider provider = new AppSignatureProvider(context);

        JSONObject unsigned = new JSONObject();
        // Clearing the shadow package's signatures shows that a missing certificate still counts
        // as success but adds no sig_hash.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = null;
        assertTrue(provider.putSignatureHash(unsigned));
        assertNull(unsigned.opt("sig_hash"));

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 0x2f, (byte) 0xab})};
        JSONObject json = new JSONObject();
        assertTrue(provider.putSignatureHash(json));
        // Each byte becomes two lowercase hex digits, so 1, 0x2f and 0xab give 012fab with the
        // leading zero kept.
        assertEquals("012fab", json.getString("sig_hash"));
    }
}
