/*
 * Handles the server's reply to a red packet open request started by RedPacketClickListener. Both
 * outcomes clear the owning TaskHeadView's requesting flag so another click can be accepted. On
 * success, a reward dialog built from the reply replaces the view's stored dialog and is shown.
 */
package com.app.quba.view;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.ActivityTracker;
import app.ads.AdCallbacks;
import app.ads.RedPacketApi;
import app.ads.RewardDialogs;

public class RedPacketClaimCallback implements RedPacketApi.Callback {
    public final RedPacketClickListener listener;

    public RedPacketClaimCallback(RedPacketClickListener redPacketClickListener) {
        listener = redPacketClickListener;
    }

    @Override
    public void onSuccess(String str, int chance, String reward_coin, boolean signSuccess, boolean widthdraw, int widthdrawCount, int red_type) {
        // Released before the dialog work so the next click is no longer blocked.
        TaskHeadView.getRequesting(listener.taskHeadView).set(false);
        TaskHeadView.setDialog(listener.taskHeadView, RewardDialogs.createRedPacketDialog(str, chance, reward_coin, AdCallbacks.getFallbackAdId(listener.position, red_type), true, signSuccess, widthdrawCount, red_type));
        // The broadcast asking "refresh_redtask" receivers to reload goes out only together with
        // showing the dialog.
        if (!TaskHeadView.getDialog(listener.taskHeadView).isShowing()) {
            TaskHeadView.getDialog(listener.taskHeadView).show();
            Intent intent = new Intent("refresh_redtask");
            LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onFailed(int code, String desc) {
        // No dialog on failure; only the in-flight flag is released, letting the user retry.
        TaskHeadView.getRequesting(listener.taskHeadView).set(false);
    }
}
