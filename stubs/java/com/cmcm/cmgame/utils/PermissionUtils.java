// Stand-in for the cmgame mini-game SDK's permission check: the permissions its games ask for
// before starting (the phone state, for the game account).
package com.cmcm.cmgame.utils;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static final String[] REQUIRED = {Manifest.permission.READ_PHONE_STATE};

    public static boolean hasRequiredPermissions() {
        for (String permission : REQUIRED) {
            if (SdkEnv.getAppContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
