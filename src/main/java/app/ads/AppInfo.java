/*
 * Serializable holder for app and device details: package name, version name and code, device
 * model, manufacturer and platform. Each is a public field that its setter assigns directly, with
 * no validation and no defaults beyond Java's null and zero.
 */
package app.ads;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String appPackageName;
    public String appVersionName;
    public String deviceModel;
    public String manufacture;
    public String platform;
    /**
     * Stays 0 until setAppVersionCode is called, and nothing here checks it against
     * appVersionName.
     */
    public int appVersionCode;

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
