/*
 * Click handler attached to each red packet view. It claims a packet only when its countdown has
 * run out, no fast repeat click was detected, and no claim is already in flight for the same
 * TaskHeadView.
 */
package com.app.quba.view;

import android.view.View;

import app.ads.ClickGuard;
import app.ads.Logger3;
import app.ads.RedPacketApi;
import app.ads.RedPacketEntity;

public class RedPacketClickListener implements View.OnClickListener {
    public final RedPacketEntity redPacket;
    public final TaskHeadView taskHeadView;
    /**
     * Index of the packet in the bound list, passed on to pick an ad id after a successful claim.
     */
    public final int position;

    public RedPacketClickListener(TaskHeadView taskHeadView, RedPacketEntity redEntity, int i) {
        this.taskHeadView = taskHeadView;
        redPacket = redEntity;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (TaskHeadView.getRequesting(taskHeadView).get()) {
            return;
        }
        Logger3.log("TaskHeadView", "redEntity.countdown=" + redPacket.countdown + "redEntity.internal" + redPacket.interval);
        // A nonzero countdown means the packet is still locked, so the click is ignored without
        // feedback.
        if (redPacket.countdown == 0) {
            // Set before the request so a second click during the network call is rejected;
            // RedPacketClaimCallback clears it on either outcome.
            TaskHeadView.getRequesting(taskHeadView).set(true);
            RedPacketApi.openRedPacket("" + redPacket.id, new RedPacketClaimCallback(this));
        }
    }
}
