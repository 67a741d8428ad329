/*
 * Collects identifiers and hardware facts about the device and serves them through getters on one
 * shared instance. Holder builds that instance, and its constructor runs init with the application
 * context. The static initialized flag lets init collect only once per process; later calls only
 * store the context. init reads stored preferences and starts two OAID lookups that fill the oaid
 * field from callbacks. It then reads the IMEI, Wi-Fi MAC and Android ID, derives and saves a
 * device UUID, and reads the serial and a network hardware address. Most getters return these
 * cached fields, while the CPU, memory, screen, accessibility and IMEI getters query the system on
 * each call.
 */
package app.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.app.quba.base.QubaApplication;
import com.app.quba.utils.Encrypto;
import com.app.quba.utils.OAIDHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设备信息收集
 */
public class DeviceInfo {

  /**
   * Static, so it is shared by every instance: once it is set, init on any later DeviceInfo only
   * stores the context and returns.
   */
  public static boolean initialized;
  public Context context = null;
  /**
   * Null until init sets it from preferences or derives it.
   */
  public static UUID deviceUuid;
  public String imei = null;
  public String androidId = null;
  public String wifiMac = null;
  public String networkMac = "unknow";
  public String appVersion = "0";
  public int versionCode = 0;
  public String serial = "unknow";
  public static String userAgent = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0)";
  public boolean deviceIdFetched;
  public String oaid = "";
  public OAIDHelper oaidHelper;

  public DeviceInfo() {
    init(QubaApplication.getContext());
  }

  /**
   * While deviceUuid is still null, toString throws and the catch returns the fixed placeholder
   * text.
   */
  public static String getDeviceUuid() {
    try {
      return deviceUuid.toString();
    } catch (Exception e) {
      return "device_id_not_init";
    }
  }

  public static void setDebugMode(boolean debug) {
  }

  @SuppressLint("MissingPermission")
  public void init(Context mContext) {
    // The context is stored before the guard, so an instance that skips collection can still serve
    // the getters that read context.
    context = mContext;
    if (mContext == null || initialized) {
      return;
    }
    initialized = true;

    // Falls back to the same default the field starts with when the file_system_data store has no
    // saved user agent.
    userAgent = (String) PrefsStore.get(QubaApplication.getContext(), "file_system_data", "key_user_agent",
        "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0)");

    try {
      appVersion = "1.1.4.0";
      versionCode = 20220519;
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      Logger3.log("OAIDHelper", "OAIDHelper start init oaid ");
      if (oaidHelper == null) {
        // Both lookups write the same oaid field, so whichever callback runs last sets the value.
        oaidHelper = new OAIDHelper(new OAIDHelper.OaidCallback() {
          @Override
          public void onOaid(@NonNull String oaid) {
            DeviceInfo.this.oaid = oaid;
            Logger3.log("OAIDHelper", "oaid = " + DeviceInfo.this.oaid);
          }
        });
        oaidHelper.getDeviceIds(mContext);

        //如果使用第三方采集oaid，（如下列代码所示，我们使用的友盟）
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
          @Override
          public void onGetOaid(String s) {
            Logger3.log("OAIDHelper UM", "oaid = " + s);
            DeviceInfo.this.oaid = s;
          }
        });
      }
    } catch (Exception e) {
    }

    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String phoneNumber = telephonyManager.getLine1Number();
    } catch (Exception ex) {
    }

    readImei(mContext);

    try {
      WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
      wifiMac = wifiManager.getConnectionInfo().getMacAddress();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    getCpuName();
    getCpuCount();
    getMemorySize();
    try {
      getScreenResolution();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      // An id saved on an earlier launch takes priority over deriving a new one.
      String d_id = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "key_device_id", "");
      if (!TextUtils.isEmpty(d_id)) {
        // A stored device id is kept. ins_version is written as an int, so it is read as one.
        long l = (Integer) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "ins_version", 0);
        if (l == 0) {
          PrefsStore.put(QubaApplication.getContext(), "file_user_data", "ins_version", 20171227);
        }
        deviceUuid = UUID.fromString(d_id);
      } else {
        // Without a stored device id this is a first install: it records the current versionCode
        // under ins_version and makes the id.
        PrefsStore.put(QubaApplication.getContext(), "file_user_data", "ins_version", versionCode);
        // The IMEI is used only when it is non-null and RedPacketChecker.matches finds no match
        // with the all-zeros string. nameUUIDFromBytes gives an MD5-based UUID, so the same IMEI
        // and MAC always give the same id. For example, IMEI "860000000000001" with MAC
        // "aa:bb:cc:dd:ee:ff" hashes "860000000000001aa:bb:cc:dd:ee:ff". A null MAC is appended as
        // the text "null".
        if (imei != null && !RedPacketChecker.matches("000000000000000", imei)) {
          String imeiAndMac = imei + wifiMac;
          deviceUuid = UUID.nameUUIDFromBytes(imeiAndMac.getBytes("utf8"));
          // When RedPacketChecker.matches reports a match with either of two fixed UUIDs, a random
          // UUID replaces the derived one.
          if (RedPacketChecker.matches(deviceUuid.toString(), "4ba36d23-a78c-3393-b490-0ef38019d8ff")) deviceUuid = UUID.randomUUID();
          else if (RedPacketChecker.matches(deviceUuid.toString(), "a739e25e-1b02-3ac2-89d8-f5d10fbc8856"))
            deviceUuid = UUID.randomUUID();
        } else {
          // Without a usable IMEI, the Android ID plus the Wi-Fi MAC go into the same name-based
          // hash. One fixed Android ID value gets a random UUID instead.
          String carBrand = androidId;
          try {
            if ("9774d56d682e549c".equals(carBrand)) {
              deviceUuid = UUID.randomUUID();
            } else {
              String wifiAndId = carBrand + wifiMac;
              deviceUuid = UUID.nameUUIDFromBytes(wifiAndId.getBytes("utf8"));
            }
          } catch (Exception ex) {
          }
        }
      }
      // A further fixed result from either branch is also replaced by a random UUID.
      if (deviceUuid.toString().equals("d41d8cd9-8f00-3204-a980-0998ecf8427e")) {
        deviceUuid = UUID.randomUUID();
      }
      // Saving the id keeps even a random UUID stable, because the next launch takes the stored-id
      // branch.
      PrefsStore.put(QubaApplication.getContext(), "file_user_data", "key_device_id", deviceUuid.toString());

      // Build.getSerial needs the phone state permission from API 26 on. If it throws, serial
      // keeps its default and the network mac scan below still runs.
      if (Build.VERSION.SDK_INT >= 26) {
        try {
          serial = Build.getSerial();
        } catch (Exception e) {
        }
      } else {
        serial = Build.SERIAL;
      }

      try {
        String macAddress;
        // Each interface with a non-empty hardware address overwrites networkMac, so the last such
        // interface in the enumeration wins.
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
          NetworkInterface networkInterface = networkInterfaces.nextElement();
          byte[] address = networkInterface.getHardwareAddress();

          if (address == null || address.length == 0) {
            continue;
          }

          //主要是16进制转换
          StringBuilder buf = new StringBuilder();
          // %02X prints each byte as two uppercase hex digits and treats negative bytes as
          // unsigned. Bytes 0xAB, 0x01 give "AB:01:", the trailing colon is dropped, and the
          // colons are then stripped to "AB01".
          for (byte b : address) {
            buf.append(String.format("%02X:", b));
          }
          if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
          }
          macAddress = buf.toString();

          networkMac = macAddress;
          networkMac = networkMac.replaceAll(":", "");
          Logger3.log("macaddress", "interfaceName=" + networkInterface.getName() + ", mac=" + networkMac);
        }
      }catch (Exception e){}
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      String location_latitude = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "location_latitude", "");
      String location_longitude = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "location_longitude", "");
      String location_accuracy = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "location_accuracy", "");
      String location_time = (String) PrefsStore.get(QubaApplication.getContext(), "file_user_data", "location_time", "");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the text after the first colon and its following whitespace on the first line of
   * /proc/cpuinfo. For example, "Processor : AArch64 rev 4" yields "AArch64 rev 4". Returns
   * "unknow" when the file can't be opened or read.
   */
  public final String getCpuName() {
    try {
      FileReader fr = new FileReader("/proc/cpuinfo");
      BufferedReader br = new BufferedReader(fr);
      String text = br.readLine();
      String[] array = text.split(":\\s+", 2);
      for (int i = 0; i < array.length; i++) {
        Logger3.log("getCpuName", array[i]);
      }
      return array[1];
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "unknow";
  }

  public final String getCpuCount() {
    try {
      FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          //Check if filename is "cpu", followed by a single digit number
          return Pattern.matches("cpu[0-9]", pathname.getName());
        }
      };
      // Counts entries named cpu followed by exactly one digit, so cpu0 through cpu7 give "8". An
      // exception while listing leads to "unknow".
      int count = new File("/sys/devices/system/cpu/").listFiles(fileFilter).length;
      return count + "";
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "unknow";
  }

  public final String getMemorySize() {
    String memorySize;
    try {
      FileReader fr = new FileReader("/proc/meminfo");
      BufferedReader br = new BufferedReader(fr, 8192);
      // Takes the second whitespace-separated token of the first line, which is the number in a
      // line like "MemTotal: 3887220 kB".
      memorySize = br.readLine().split("\\s+")[1];
      br.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      return "unknow";
    }
    // Divides the kB figure by 1048576 and rounds up: 3887220 / 1048576 ≈ 3.71, which becomes
    // "4GB".
    int number = memorySize != null ? (int) Math.ceil(new Float(Float.valueOf(memorySize) / (1048576.0f)).doubleValue()) : 0;
    return number + "GB";
  }

  public String getAndroidId() {
    return androidId;
  }

  /** The enabled accessibility services (the settings' list) and their count, for the device report. */
  public String getServiceInfo() {
    // The setting holds colon-separated service names; null becomes the empty string.
    String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    return services == null ? "" : services;
  }

  public int getServiceCount() {
    String services = getServiceInfo();
    // "a/.S1:b/.S2" counts as 2, and an empty list counts as 0.
    return services.isEmpty() ? 0 : services.split(":").length;
  }

  public String getChannel() {
    return ChannelUtil.getChannel(context);
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getBrand() {
    return Build.BRAND;
  }

  /**
   * Reads the IMEI only when this package holds READ_PHONE_STATE, and at most once per instance
   * through deviceIdFetched. Otherwise it returns the cached value, which readImei during init may
   * already have set.
   */
  public String getImei() {
    try {
      int permissionCheck = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName(context));
      if (PackageManager.PERMISSION_GRANTED == permissionCheck) {
        if (TextUtils.isEmpty(imei)) {
          if (deviceIdFetched) {
          } else {
            deviceIdFetched = true;
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return imei;
  }

  public String getNetworkMac() {
    return networkMac;
  }

  public String getWifiMac() {
    if (wifiMac == null) {
      return "";
    }
    // "aa:bb:cc" becomes "aabbcc"; a null MAC gives "".
    return wifiMac.replaceAll(":", "");
  }

  public String getOaid() {
    return oaid;
  }

  public String getSerial() {
    return serial;
  }

  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public String getEscapedUserAgent() {
    try {
      StringBuffer sb = new StringBuffer();
      int n = userAgent.length();
      char c;
      for (int i = 0; i < n; i++) {
        c = userAgent.charAt(i);
        if (c > 31 && c < 127) {
          sb.append(c);
        } else {
          sb.append(String.format("\\u%04x", (int) c));
        }
      }
      return sb.toString();
    } catch (Exception ex) {
    }
    return userAgent;
  }

  public static DeviceInfo getInstance() {
    return Holder.getInstance();
  }

  /**
   * Returns "" when the package info lookup fails.
   */
  public String getPackageName(Context context) {
    PackageManager manager = context.getPackageManager();
    PackageInfo info = null;
    String packageName = "";
    try {
      info = manager.getPackageInfo(context.getPackageName(), 0);
      packageName = info.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return packageName;
  }

  /**
   * The JVM initializes Holder once, on first access, so the shared instance and its init run on
   * the first getInstance call.
   */
  public static class Holder {
    public static DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
      return instance;
    }
  }

  /**
   * Unlike getImei, this checks no permission and leaves deviceIdFetched alone. Any exception
   * leaves imei unchanged.
   */
  public void readImei(Context mContext) {
    try {
      TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
      imei = tm.getDeviceId();
      String operator = tm.getNetworkOperator();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 计算设备hash值
   */
  public String computeDeviceHash(String distinctId, String uid, String ts) {
    try {
      String s = "";
      if (distinctId != null) {
        s = distinctId;
      }
      s += "&" + uid + "&" + ts + "&" + Build.BRAND + "&" + getDeviceUuid() + "&" + getAppVersion();
      // The app version goes to Encrypto.md5 as its second argument, and any Throwable yields "".
      String h = Encrypto.md5(s, DeviceInfo.getInstance().getAppVersion());
      return h;
    } catch (Throwable e) {
      return "";
    }
  }

  /**
   * A 1080 by 2340 pixel display gives "1080x2340".
   */
  public final String getScreenResolution() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    return width + "x" + height;
  }

}
