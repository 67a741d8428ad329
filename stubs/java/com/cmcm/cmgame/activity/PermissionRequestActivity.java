// Stand-in for the cmgame mini-game SDK's permission screen: asks for the permissions its games
// want and hands the answer to the waiting callback.
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cmcm.cmgame.utils.PermissionUtils;

public class PermissionRequestActivity extends Activity {

    public interface Callback {
        void onResult(boolean granted);
    }

    private static Callback pending;

    public static void requestPermissions(Context context, Callback callback, int requestCode) {
        pending = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("request_code", requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PermissionUtils.REQUIRED, getIntent().getIntExtra("request_code", 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Callback callback = pending;
        pending = null;
        finish();
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
