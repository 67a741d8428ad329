/*
 * Header showing the user's balance and coin count, plus a row of red packet views with per-packet
 * countdowns. updateData fills the texts and, when packets are given, starts one timer and binds
 * each packet to a RedPacketView with a click listener. Every timer tick advances the packets'
 * countdowns and rebinds the list so the views show the new values. The requesting flag and dialog
 * fields are shared with RedPacketClickListener and RedPacketClaimCallback through the static
 * accessors.
 */
package com.app.quba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;
import com.app.quba.WalletActivity;

import app.ads.AccountManager;
import app.ads.Logger3;
import app.ads.RedPacketEntity;
import app.ads.RedPacketListEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskHeadView extends LinearLayout {


    /**
     * Static, so a single timer exists across all instances; starting a countdown in any header
     * cancels the one started before.
     */
    public static CountDownTimer countDownTimer;
    //剩余时间
    public static long remainingTime;
    /**
     * True while an open request is in flight; set by the click listener and cleared by the claim
     * callback.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Last reward dialog created by the claim callback.
     */
    public Dialog dialog;

    public TaskHeadView(Context context) {
        this(context, null);
    }

    public static AtomicBoolean getRequesting(TaskHeadView view) {
        return view.requesting;
    }

    public static Dialog getDialog(TaskHeadView view) {
        return view.dialog;
    }

    public static Dialog setDialog(TaskHeadView view, Dialog dialog) {
        view.dialog = dialog;
        return dialog;
    }

    /**
     * 头部红包+个人中心View
     */
    public TaskHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_vertical_task_head, this);
        // Container whose RedPacketView children receive the packets, in order.
        itemContainer = (LinearLayout) findViewById(R.id.task_item_container);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        findViewById(R.id.btn_withdraw_gold).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.trackPersonCenter(getContext(), 0);
            }
        });
        findViewById(R.id.btn_gold_exchange).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.trackPersonCenter(getContext(), 1);
            }
        });

        findViewById(R.id.btn_detail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.selectHomeTab("key_person_center");
            }
        });

    }

    public LinearLayout itemContainer;

    public void updateData(final RedPacketListEntity entity) {

        // Nothing is updated, the timer included, while the user is logged out.
        if (AccountManager.isLoggedIn()) {
            ((TextView) findViewById(R.id.tv_gold_text)).setText(AccountManager.userInfo.balance + "");
            ((TextView) findViewById(R.id.tv_gold_count_text)).setText(AccountManager.userInfo.coin + "");
            Logger3.log("TaskHeadView", "updateData entity == null ? " + (entity != null && entity.redPacketList != null));

            if (entity != null && entity.redPacketList != null) {
                startCountdown(entity.redPacketList);
                bindRedPackets(entity.redPacketList);
            }
        }
    }


    public final void bindRedPackets(final List<RedPacketEntity> datas) {
        final List<RedPacketEntity> redPackets = datas;
        Logger3.log("TaskHeadView", "updateTimeView=" + itemContainer.getChildCount());
        // i walks the packets and j the children; children that aren't RedPacketView are skipped
        // without using up a packet, and binding stops when either list runs out. Example:
        // children [title, RP, RP, RP] with two packets bind packets 0 and 1 to children 1 and 2
        // and leave the last RP as it was.
        for (int i = 0, j = 0; i < redPackets.size() && j < itemContainer.getChildCount(); j++) {
            View childView = itemContainer.getChildAt(j);
            if (childView instanceof RedPacketView) {
                RedPacketView redPacketView = (RedPacketView) childView;
                final RedPacketEntity redEntity = redPackets.get(i);
                redPacketView.bindData(redEntity);
                // A new listener replaces the old one on each rebind, carrying the packet's list
                // index.
                redPacketView.setOnClickListener(new RedPacketClickListener(this, redEntity, i));
                i++;
            }

        }
    }

    public static void refreshRedPackets(TaskHeadView holder, List<RedPacketEntity> redPackets) {
        holder.bindRedPackets(redPackets);
    }


    /**
     * 启动定时器
     */
    public void startCountdown(final List<RedPacketEntity> redPackets) {
        // Picks the smallest positive countdown; zero or negative entries need no timer. Example:
        // countdowns 0, 30, 12 give 12, so the timer runs 12000 ms in 1000 ms steps.
        long leftTime = Long.MAX_VALUE;
        for (int i = 0; i < redPackets.size(); i++) {
            long time = redPackets.get(i).countdown;
            if (time < leftTime && time > 0) {
                leftTime = redPackets.get(i).countdown;
            }
        }
        // Cancelled before the early return, so an old timer is stopped even when no packet needs
        // counting.
        cancelCountdown();
        // Still Long.MAX_VALUE means no packet had a positive countdown.
        if (leftTime <= 0 || leftTime == Long.MAX_VALUE) {
            return;
        }
        Logger3.log("TaskHeadView", "startCountTimer leftTime " + leftTime);


        countDownTimer = new CountDownTimer(leftTime * 1000, 1000) {
            @Override
            public void onTick(long timeRemaining) {
                // Each packet is ticked once per callback, and the whole list is rebound after
                // every single tick while holding the list's lock.
                for (int i = 0; i < redPackets.size(); i++) {

                    synchronized (redPackets) {
                        redPackets.get(i).tick();
                        refreshRedPackets(TaskHeadView.this, redPackets);
                    }
                }
                // Kept in a static field, so it reflects whichever header's timer ticked last.
                remainingTime = timeRemaining;

                Logger3.log("TaskHeadView", "CountDownTimer countdown");

            }

            @Override
            public void onFinish() {
                // After this final pass, packets with longer countdowns are not ticked again until
                // startCountdown runs again.
                for (int i = 0; i < redPackets.size(); i++) {

                    synchronized (redPackets) {
                        redPackets.get(i).tick();
                        refreshRedPackets(TaskHeadView.this, redPackets);
                    }
                }
            }

        }.start();

    }


    /**
     * 取消定时器
     */
    public void cancelCountdown() {
        // The null check allows calling this before any timer was started; the field is nulled
        // either way.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }


}
