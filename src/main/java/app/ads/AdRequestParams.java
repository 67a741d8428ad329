/*
 * Plain mutable holder that groups the parts of one ad request: ad config, user, report, device,
 * network and extra info, plus a timestamp. Fields are public, and every setter stores its
 * argument as given with no null or range check.
 */
package app.ads;

public class AdRequestParams {

    /**
     * Nested parts start as null, so readers must check each getter's result.
     */
    public AdConfigInfo adConfig;

    public UserInfo userInfo;

    public ReportInfo reportInfo;

    /**
     * Defaults to 0 until setTimestamp is called; the unit is whatever the caller supplies.
     */
    public long timestamp;

    public DeviceInfo deviceInfo;

    public NetworkInfo networkInfo;

    public ExtraInfo extraInfo;

    public AdConfigInfo getAdConfig() {
        return adConfig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public long getTimestamp() {return timestamp;}

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public NetworkInfo getNetworkInfo() {return networkInfo;}

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setAdConfig(AdConfigInfo adConfig) {
        this.adConfig = adConfig;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

}
