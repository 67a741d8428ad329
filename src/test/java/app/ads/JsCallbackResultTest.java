/*
 * Checks the JSON that JsCallbackResult builds and hands to a page callback: a result code, the
 * callback id, and only those params with a non-empty key and a non-null value.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bytedance.sdk.dp.proguard.bc.a;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsCallbackResultTest {
    private final WebView page = new WebView(RuntimeEnvironment.getApplication());

    @Test
    public void sendToHandsThePageTheCallbackIdAndTheAcceptedParams() throws Exception {
        JsCallbackResult.create().setCallbackId("cb7").putParam("title", "news").putParam("", 1).putParam("gone", null)
                .sendTo(new a(page, "onResult"));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The page receives a call of the form onResult(<json>), so the name and the closing
        // bracket are cut off before parsing.
        JSONObject json = new JSONObject(js.substring("onResult(".length(), js.length() - 1));
        assertEquals(0, json.getInt("code"));
        assertEquals("cb7", json.getString("__callback_id"));
        JSONObject params = json.getJSONObject("__params");
        assertEquals("news", params.getString("title"));
        // The empty key and the null value were both dropped, leaving title alone.
        assertEquals(1, params.length());
    }

    @Test
    public void aResultWithoutParamsLeavesThemOut() throws Exception {
        JSONObject json = new JSONObject(JsCallbackResult.create().putParam(null, "x").toJson());
        // With no accepted params and no callback id set, neither key appears in the JSON.
        assertFalse(json.has("__params"));
        assertFalse(json.has("__callback_id"));
    }
}
