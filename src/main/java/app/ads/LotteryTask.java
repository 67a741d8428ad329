/*
 * The constructor starts the withdraw-chance request right away for the given lottery type and
 * shows the result as a toast. taskId is not used in the code shown.
 */
package app.ads;

import org.json.JSONObject;

/** A game reward step that won a withdraw chance: asks the backend for it and says what came of it. */
public class LotteryTask {

    public LotteryTask(String taskId, String lotteryType) {
        ApiClient.getInstance().getApi().fetchWithdrawChance(lotteryType).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject json;
                try {
                    // The body is parsed as a JSONObject so its code and message can be read.
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // A body that is not valid JSON ends the callback without showing anything.
                    return;
                }
                // A code of 1 shows a fixed success text. Any other code shows the reply's
                // message, which is empty if the reply has none.
                ToastUtil.show(ActivityTracker.getInstance().getContext(),
                        json.optInt("code") == 1 ? "获得一次提现机会" : json.optString("message"));
            }
        });
    }
}
