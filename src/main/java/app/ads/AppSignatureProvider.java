/*
 * Adds an encoded form of the app's first signing signature to a JSON object under "sig_hash",
 * reading it through the PackageManager of the Context given at construction. A failed package
 * lookup is logged and leaves the object unchanged, yet the method still returns true.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSignatureProvider extends ProviderBase {

    public final Context context;

    public AppSignatureProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean putSignatureHash(JSONObject json) throws JSONException {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ex) {
            ErrorLog.log("U SHALL NOT PASS!", ex);
        }

        // Only the first entry of the signatures array is used; a missing array, an empty array or
        // a null first entry leaves signature null.
        String signature = null;
        if (packageInfo != null) {
            if ((packageInfo.signatures != null) && (packageInfo.signatures.length > 0)) {
                final Signature sig = packageInfo.signatures[0];
                if (sig != null) {
                    signature = ByteEncoder.encode(sig.toByteArray());
                }
            }
        }

        // The key is written only when a signature was found, so callers see either an encoded
        // value or no key at all.
        if (signature != null) {
            json.put("sig_hash", signature);
        }

        return true;
    }
}
