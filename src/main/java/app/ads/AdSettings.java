/*
 * The static switches are shared by the whole process, while each AdSettings object carries its
 * own set of config strings. All of them are plain public fields with no checks, so a reader sees
 * whatever value was written last.
 */
package app.ads;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Ad settings. The static fields are process-wide switches: enabled (set by AdConfigLoader from the
 * check and content modes), and whether GDT ads ask through downloadConfirmListener before a
 * download. The config fields are the ad config values that AdConfigManager hands out.
 */
public class AdSettings {
    public static boolean enabled;
    public static boolean useCustomDialog;
    public static DownloadConfirmListener downloadConfirmListener;

    public String configB;
    public String configC;
    public String configM;
    public String configN;
    public String configO;
    public String configP;
    public String configQ;
    public String configR;
    public String configS;
    public String configV;
    public String configW;
}
