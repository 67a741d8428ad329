/*
 * Remote calls of the log service, each answered as an ApiResponse, with aid passed on every call.
 */
package app.ads;

/**
 * The log service's remote calls: its settings for this app, and the device id of a token.
 */
public interface RemoteConfigApi {
    ApiResponse<ConfigResponse> fetchConfig(ConfigRequest params, String aid);

    ApiResponse<DeviceIdResponse> queryDeviceId(String token, String aid, String bdDid);
}
