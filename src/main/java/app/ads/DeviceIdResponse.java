/*
 * The SerializedName annotations let Gson map the keys device_id and bd_did onto these fields.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The device id the log service holds for a token.
 */
public class DeviceIdResponse implements Serializable {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("bd_did")
    public String bdDid;
}
