/*
 * Sends the open-red-packet request and turns the backend's JSON answer into a Callback call;
 * exactly one of onSuccess or onFailed runs per request.
 */
package app.ads;

import org.json.JSONObject;

/** Opens a timed red packet of the check-in page through the backend. */
public class RedPacketApi {

    public interface Callback {
        void onSuccess(String title, int coin, String desc, boolean signSuccess, boolean withdraw, int withdrawCount, int redType);

        void onFailed(int code, String desc);
    }

    /** The answer reaches the callback on the main thread; a refusal (not yet due, opened) is shown as a toast. */
    public static void openRedPacket(String id, final Callback callback) {
        ApiClient.getInstance().getApi().openRedPacket(id).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // A body that is not JSON is reported with code -3 and the raw body as its
                    // text.
                    callback.onFailed(-3, body);
                    return;
                }
                JSONObject d = json.optJSONObject("data");
                // Code 1 with a data object is success. Anything else is shown as a toast and
                // passed on with the backend's code and message.
                if (json.optInt("code") != 1 || d == null) {
                    ToastUtil.show(ActivityTracker.getInstance().getContext(), json.optString("message"));
                    callback.onFailed(json.optInt("code"), json.optString("message"));
                    return;
                }
                // Missing fields fall back to the opt defaults: empty text, 0 and false.
                callback.onSuccess(d.optString("title"), d.optInt("coin"), d.optString("desc"), d.optBoolean("signSuccess"),
                        d.optBoolean("withdraw"), d.optInt("withdrawCount"), d.optInt("redType"));
            }

            @Override
            public void onFailure(int code, String message) {
                // Network or HTTP failures pass through with their own code and no toast.
                callback.onFailed(code, message);
            }
        });
    }
}
