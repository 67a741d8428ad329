/*
 * Base for the providers that each fill one part of the device-register header. Subclasses fix the
 * two flags once in the constructor and implement putSignatureHash.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A provider of one part of the device-register header. The two flags say whether the part is
 * needed before registering and whether it is kept between runs.
 */
public abstract class ProviderBase {
    public final boolean required;
    public final boolean persistent;

    public ProviderBase(boolean required, boolean persistent) {
        this.required = required;
        this.persistent = persistent;
    }

    /**
     * Writes this provider's part into the header; true when the part is done.
     */
    public abstract boolean putSignatureHash(JSONObject json) throws JSONException;
}
