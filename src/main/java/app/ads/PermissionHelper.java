/*
 * Fluent runtime-permission requester that reports back by reflection. with, requestCode and
 * permissions configure an instance, and request asks only for the permissions not yet held. The
 * activity must forward its onRequestPermissionsResult to the static method here. That method
 * picks the answer annotation and invokes every method on the activity whose annotation value
 * equals the request code. When nothing is missing, request answers PermissionGranted at once,
 * without a system dialog.
 */
package app.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.PermissionDenied;
import common.PermissionGranted;
import common.PermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers through the activity's methods annotated with the request
 * code: PermissionGranted when all are granted, PermissionNeverAskAgain when one is denied for good,
 * PermissionDenied otherwise.
 */
public class PermissionHelper {
    public Activity activity;
    public int requestCode;
    public String[] permissions;

    public static PermissionHelper with(Activity activity) {
        PermissionHelper helper = new PermissionHelper();
        helper.activity = activity;
        return helper;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        // permissions must be set before request is called; a null array throws here.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything is already granted, so no dialog is shown and the granted handlers run
        // directly.
        if (missing.isEmpty()) {
            invoke(activity, PermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request was interrupted, counts as denied; otherwise the
        // answer starts as granted and is downgraded.
        Class<? extends Annotation> answer = grantResults.length == 0 ? PermissionDenied.class : PermissionGranted.class;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show means never ask again, and that wins over any
                // other denial, so the loop stops. Example: results {denied with rationale, denied
                // without} give Denied, then NeverAskAgain.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    answer = PermissionNeverAskAgain.class;
                    break;
                }
                answer = PermissionDenied.class;
            }
        }
        invoke(activity, answer, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Only methods declared on the activity's own class are searched, not inherited ones.
        // Every matching method runs in reflection order, and each must take no arguments.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && code(annotation) == requestCode) {
                try {
                    // Lets private handler methods be called.
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    // A handler that throws is logged, and the remaining handlers still run.
                    Logger.log("PermissionHelper", "invoke " + method.getName() + " failed: " + e);
                }
            }
        }
    }

    private static int code(Annotation annotation) {
        if (annotation instanceof PermissionGranted) {
            return ((PermissionGranted) annotation).value();
        }
        if (annotation instanceof PermissionDenied) {
            return ((PermissionDenied) annotation).value();
        }
        // Reached only for PermissionNeverAskAgain, since invoke is only given one of the three
        // annotation types.
        return ((PermissionNeverAskAgain) annotation).value();
    }
}
