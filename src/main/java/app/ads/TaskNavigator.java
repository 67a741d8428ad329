/*
 * Claims a finished game-level task by its taskId. When the account layer answers, it sends a
 * local broadcast "refresh_redtask" with position 0 so the task page reloads. The broadcast uses
 * the tracked application context, not the context passed to open.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** A game level task that reached its total: claims its reward, then the task page reloads. */
public class TaskNavigator {

    public static void open(final Context context, TaskModels.TaskInfo info) {
        AccountManager.getInstance().claimBubbleReward(info.taskId, REFRESH);
    }

    /** Kept statically: claimBubbleReward holds its callback weakly. */
    static final ResultCallback REFRESH = new ResultCallback() {
        @Override
        public void call(Object result) {
            LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getContext())
                    .sendBroadcast(new Intent("refresh_redtask").putExtra("position", 0));
        }
    };
}
