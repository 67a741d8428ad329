/*
 * Builds a callback result as JSON with a numeric code, a callback id and an optional params
 * object. It then hands the result to a bridge, either as the JSON string or as this object under
 * an alias.
 */
package app.ads;

import android.text.TextUtils;

import com.bytedance.sdk.dp.proguard.bc.a;

import org.json.JSONObject;

public final class JsCallbackResult {
    public int code = 0;
    public String callbackId;
    public JSONObject params;

    public static JsCallbackResult create() {
        return new JsCallbackResult();
    }

    public JsCallbackResult setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    /**
     * Empty names and null values are skipped. The params object is created only for the first
     * accepted pair, and any failure from putOpt is swallowed so the chain continues.
     */
    public JsCallbackResult putParam(String n, Object v) {
        if (!TextUtils.isEmpty(n) && v != null) {
            if (params == null) {
                params = new JSONObject();
            }
            try {
                params.putOpt(n, v);
            } catch (Throwable e) {
                // do nothing
            }
        }
        return this;
    }

    public void sendTo(a bridge) {
        if (bridge != null) {
            bridge.a(toJson());
        }
    }

    public void sendTo(String aliasName, a bridge) {
        if (bridge != null) {
            bridge.a(aliasName, this);
        }
    }

    /**
     * org.json drops a key whose value is null, so an unset callback id, or no params, leaves that
     * key out. Any failure returns null instead of a string.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("__callback_id", callbackId);
            json.put("__params", params);
            return json.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }

}
