// Stand-in for the cmgame mini-game SDK's permission check: the permissions its games ask for
// before starting (the phone state, for the in-game ads). One the app does not declare can never
// be granted, so only declared ones are checked.
package com.cmcm.cmgame.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class PermissionUtils {
    public static final String[] REQUIRED = {Manifest.permission.READ_PHONE_STATE};

    public static boolean hasRequiredPermissions() {
        Context context = SdkEnv.getAppContext();
        String[] declared;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions != null ? info.requestedPermissions : new String[0];
        } catch (PackageManager.NameNotFoundException e) {
            declared = new String[0];
        }
        for (String permission : REQUIRED) {
            if (Arrays.asList(declared).contains(permission)
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
