/*
 * Single-instance controller that requests a red pack from the backend and shows the result in a
 * reward dialog. The requesting flag allows one request in flight. reset clears the flag, and a
 * success that arrives after reset is dropped because the callback checks the flag first. On
 * success it also asks AccountManager to refresh the user info.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * The task tab's red pack: fetches one from the backend (a few a day) and shows what it paid.
 * One request at a time; reset() drops a pending one (on logout).
 */
public class RedPackManager {
    private static final RedPackManager INSTANCE = new RedPackManager();
    /**
     * True from the call until an answer arrives or reset clears it.
     */
    boolean requesting;

    public static RedPackManager getInstance() {
        return INSTANCE;
    }

    /** The anchor is the header line the pack opens from; the result shows as a dialog over the top activity. */
    public void showRedPack(final Context context, View anchor) {
        if (requesting) {
            return;
        }
        requesting = true;
        ApiClient.getInstance().getApi().fetchRedPacket(0).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // This is the answer to a request dropped by reset, so it is ignored.
                if (!requesting) {
                    return;
                }
                requesting = false;
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // An unparsable body shows nothing; the flag is already cleared, so the user
                    // can try again.
                    return;
                }
                JSONObject d = json.optJSONObject("data");
                // Any code other than 1, or a missing data object, is a refusal and shows the
                // backend's message.
                if (json.optInt("code") != 1 || d == null) {
                    ToastUtil.show(context, json.optString("message"));
                    return;
                }
                // rewardCash is divided by 100.0, so a rewardCash of 150 reads as 1.5 in the text.
                RewardDialogs.createRedPacketDialog("恭喜获得红包", d.optInt("rewardCoin"),
                        "现金 +" + d.optInt("rewardCash") / 100.0 + " 元，今天还可领 " + d.optInt("left") + " 个",
                        12100, true, true, 0, 0).show();
                AccountManager.getInstance().refreshUserInfo();
            }

            @Override
            public void onFailure(int code, String message) {
                requesting = false;
            }
        });
    }

    public void reset() {
        requesting = false;
    }
}
