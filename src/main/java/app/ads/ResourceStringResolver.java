/*
 * Resolves a config key to a string resource: the key's UTF-8 bytes are hashed with SHA-256,
 * encoded by ByteEncoder and prefixed with agc_, and that name is looked up as a string in
 * packageName through the context's resources. getString returns the default when the name cannot
 * be built or the resource does not exist.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceStringResolver implements StringProvider {
    public final Context context;
    public final String packageName;

    public ResourceStringResolver(Context srcContext, String packageName) {
        this.context = srcContext;
        this.packageName = packageName;
    }

    public static String buildResourceName(String key) {
        try {
            byte[] cipherKeyBytes = sha256(key.getBytes("UTF-8"));
            return "agc_" + ByteEncoder.encode(cipherKeyBytes);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return "";
        }

    }

    public static byte[] sha256(byte[] sourceData) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(sourceData);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String resName = buildResourceName(key);
        if (TextUtils.isEmpty(resName)) {
            return defaultValue;
        }

        // getIdentifier returns 0 for an unknown name, which maps to defaultValue just as a
        // NotFoundException does.
        int id = context.getResources().getIdentifier(resName, "string", packageName);
        try {
            return id == 0 ? defaultValue : this.context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
