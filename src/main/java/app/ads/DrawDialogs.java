/*
 * Each method finds the current activity through ActivityTracker and returns without showing
 * anything when there is none or it is finishing. The two prize dialogs share one builder path
 * that differs only in the title and shows result.desc.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The weekly wheel's dialogs, shown over the current activity: no draws left, a draw's prize and
 * a level reward. The callback hears "continue", "close" and the dismissal.
 */
public class DrawDialogs {

    public interface DrawCallback {
        void onContinueDraw();

        void onDismiss();

        void onCancel();
    }

    public static void showNoChanceDialog() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null listener on the positive button just dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("本周抽奖次数已用完")
                .setMessage("下周一再来抽奖吧~").setPositiveButton("知道了", null).show();
    }

    public static void showDrawResult(DrawResult result, DrawCallback callback) {
        show("恭喜获得", result, callback);
    }

    public static void showLevelDrawResult(DrawResult result, DrawCallback callback) {
        show("领取成功", result, callback);
    }

    static void show(String title, DrawResult result, final DrawCallback callback) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // A null result also returns silently, so the callback hears nothing.
        if (result == null || activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(result.desc)
                .setPositiveButton("继续抽奖", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog buttons dismiss the dialog after their click, so
                        // onContinueDraw and onCancel are each followed by onDismiss.
                        callback.onContinueDraw();
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                }).create();
        // A dismissal by the back key reaches onDismiss alone. The callback must be non-null,
        // because every path calls it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onDismiss();
            }
        });
        dialog.show();
    }
}
