/*
 * Wraps ContentResolver.call so that any exception, such as an unknown provider or a
 * SecurityException, is logged and turned into null.
 */
package app.ads;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of a content provider; a missing provider or a failing call gives null.
 */
public class ProviderClient {
    public static Bundle call(ContentResolver resolver, Uri uri, String method, String arg, Bundle extras) {
        try {
            // Callers get null both when the call fails and when the provider itself returns null.
            return resolver.call(uri, method, arg, extras);
        } catch (Exception e) {
            Logger3.log("ProviderClient", "call " + method + " failed: " + e);
            return null;
        }
    }
}
