/*
 * Sends an unknown daily task to the reward claim when status is 1, or shows a toast naming the
 * task otherwise.
 */
package app.ads;

/** Daily tasks of a kind that DailyChirldTaskView does not know: claims a done one, else says what to do. */
public class TaskActionHandler {

    public static void handle(TaskPage.TaskItem task) {
        if (task.status == 1) {
            // Claims by the task's stype and asks for a refresh afterwards.
            AccountManager.getInstance().claimBubbleReward(task.stype, TaskNavigator.REFRESH);
        } else {
            ToastUtil.show(ActivityTracker.getInstance().getContext(), "先完成任务：" + task.title);
        }
    }
}
