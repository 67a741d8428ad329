/*
 * Sends the withdrawal through ApiClient's service and turns the answer into a toast. Code 1
 * stores the returned desc under "denomination", refreshes the user info and posts LoginEvent(0)
 * before the success toast. Any other code shows the server's message.
 */
package app.ads;

import android.app.Activity;

import com.app.quba.base.QubaApplication;

import org.json.JSONObject;

/**
 * Sends a withdrawal of the chosen item. The backend takes it from the balance (or the coins for
 * the coin list) or refuses it with a message. A success refreshes the user info and posts a
 * LoginEvent, the account change on which the withdraw page reloads; the amount is kept as
 * "denomination" for the quiz's own danmu.
 */
public class WithdrawRequester {

    public static void requestWithdraw(final Activity activity, int amount, int id, String code, boolean accessibility) {
        ApiClient.getInstance().getService().requestWithdraw(id, amount, code, accessibility).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 1) {
                        // If the data object is missing, optJSONObject returns null, this call
                        // throws, and the catch shows the data error toast instead.
                        String desc = json.optJSONObject("data").optString("desc");
                        PrefsStore.put(QubaApplication.getContext(), "denomination", desc);
                        AccountManager.getInstance().refreshUserInfo();
                        EventBus.getDefault().post(new LoginEvent(0));
                        show(activity, "提现成功，" + desc + "将发放到微信");
                    } else {
                        show(activity, json.optString("message"));
                    }
                } catch (Exception e) {
                    show(activity, "数据异常");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The transport code and message are not shown; every failure gets the same retry
                // toast.
                show(activity, "网络异常，请稍后重试");
            }
        });
    }

    static void show(Activity activity, String message) {
        // A null activity falls back to the application context, so the toast still has a context.
        ToastUtil.show(activity != null ? activity : QubaApplication.getContext(), message);
    }
}
