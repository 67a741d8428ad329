/*
 * Shows a seven-day sign-in strip. bindData fills the reward cells, a tip line and an action
 * button from one TaskItem, and button clicks go to the ClickListener set through setListener.
 * Nothing about rewards is updated unless the item carries exactly seven rewards. The item's
 * status, rank and adWard decide which cells are marked, which number the tip highlights, and
 * whether the button offers signing, offers a video, or is hidden. setListener must be called
 * before the button is clicked, since the click handlers call the listener directly.
 */
package com.app.quba.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.quba.R;
import com.app.quba.feed.SignItemView;

import app.ads.ClickListener;
import app.ads.DeviceSecurity;
import app.ads.RewardItem;
import app.ads.TaskItem;

import java.util.List;

public class SignView extends LinearLayout {

    public TextView signButton;
    public LinearLayout rewardContainer;
    public ClickListener listener;
    public TextView rewardTipView, titleView;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view itself, so the ids below are looked up among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_sign, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rewardContainer = (LinearLayout)findViewById(R.id.reward_view);
        signButton = (TextView)findViewById(R.id.sign_btn);
        titleView = (TextView)findViewById(R.id.title_view);
        rewardTipView = (TextView)findViewById(R.id.reward_tip);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;

    }

    /**
     * Rebinds everything on each call: cell click listeners are cleared and the button's handler
     * is replaced, so calling it again after a state change refreshes the view.
     */
    public void bindData(final TaskItem signInDataVO) {
        titleView.setText(signInDataVO.name);
      List<RewardItem> rewardList = signInDataVO.rewardList;
      // Any other reward count sets only the title and leaves the cells, tip and button as they
      // were.
      if (rewardList != null && rewardList.size() == 7) {
          int tvCoin = 0;
          //签到
          int rank = signInDataVO.rank;
          // A status of 0 selects the branch whose button offers to sign now; any other status
          // goes to the already-signed branch.
          boolean hasSign = (signInDataVO.status == 0);
          // Advances only past SignItemView children, so other children use up no reward; with
          // fewer than seven cells, the later rewards are never shown.
          int i = 0;

          // i counts the reward items, position walks the child views
          for (int position = 0; i < 7 && position < rewardContainer.getChildCount(); position++) {
              View childAt = rewardContainer.getChildAt(position);
              if (childAt instanceof SignItemView) {
                  SignItemView itemView = (SignItemView)childAt;
                  // Cell i always shows reward i's coin count, whatever its state.
                  itemView.setReward(String.valueOf(signInDataVO.rewardList.get(i).coin));
                  itemView.setOnClickListener(null);
                  boolean isLastItem = (i == 6);

                  if (hasSign) {
                      // Days before rank are marked done with both flags true. The cell at rank
                      // takes its second flag from adWard == 1 and supplies the coin value for the
                      // tip. Later days get both flags false.
                      if (i < rank) {
                          itemView.updateIcon(true, true, isLastItem);
                      } else if (i == rank) {
                          itemView.updateIcon(false, signInDataVO.adWard == 1, isLastItem);
                          tvCoin = signInDataVO.rewardList.get(i).coin;
                      } else {
                          itemView.updateIcon(false, false, isLastItem);
                      }
                      itemView.updateSignState(i + 1, rank == i, signInDataVO.adWard == 0, i < rank);

                          // The tip is rebuilt for every cell, so the one left showing comes from
                          // the last cell. tvCoin stays 0 until the loop reaches index rank, and
                          // stays 0 if rank is 7 or more.
                          String string = getContext().getString(R.string.tip_sign_new_user, tvCoin);
                          SpannableString spannableString = new SpannableString(string);
                          String coinStr = String.valueOf(tvCoin);
                          // Colors the first place the coin number appears in the formatted text;
                          // for example, a tvCoin of 200 colors the three characters found by
                          // indexOf("200").
                          int start = string.indexOf(coinStr);
                          ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5033"));
                          spannableString.setSpan(foregroundColorSpan, start, (start + coinStr.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                          rewardTipView.setText(spannableString);

                  } else {
                      //已经签到
                      int signedIndex = rank - 1;
                      if (i < signedIndex) {
                          itemView.updateIcon(true, true, isLastItem);
                      } else if (i == signedIndex) {
                          itemView.updateIcon(true, signInDataVO.adWard == 1, isLastItem);
                          tvCoin = signInDataVO.rewardList.get(i).coin;
                      } else {
                          itemView.updateIcon(false, false, isLastItem);
                      }
                      int day = i + 1;
                      // This branch compares rank with the 1-based day, while the first branch
                      // compares it with the 0-based index.
                      itemView.updateSignState(day, rank == day, signInDataVO.adWard == 0, i < rank);
                      String string = getContext().getString(R.string.tip_sign_out_user, rank);
                      SpannableString spannableString = new SpannableString(string);

                      int start = string.indexOf(String.valueOf(rank));
                      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5033"));
                      // The span covers exactly one character: the first one where rank's digits
                      // occur.
                      spannableString.setSpan(foregroundColorSpan, start, (start + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                      rewardTipView.setText(spannableString);

                  }
                  i++;

              }
          }
          // The button is reset first, shown and with its listener cleared, so the hidden case
          // below keeps no old handler.
          signButton.setVisibility(VISIBLE);
          signButton.setOnClickListener(null);
          //还有签到机会
          if (hasSign) {
              signButton.setText("立即签到");
              signButton.setBackgroundResource(R.drawable.bg_cps_ad_list_mask);
              // Each showing branch attaches a fresh DeviceSecurity.TouchListener next to its
              // click handler.
              signButton.setOnTouchListener(new DeviceSecurity.TouchListener());
              signButton.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      listener.onClick(v);
                  }
              });
          } else if (signInDataVO.adWard == 0 && signInDataVO.canWatchTV) {
              //还有视频机会
              signButton.setText("看视频奖励最高6000元宝");
              // The video offer needs both adWard 0 and canWatchTV; without both, the button is
              // hidden.
              signButton.setBackgroundResource(R.drawable.bg_cps_ad_list_mask);
              signButton.setOnTouchListener(new DeviceSecurity.TouchListener());
              signButton.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      listener.onClick(v);
                  }
              });
          } else {
              signButton.setVisibility(GONE);
          }
      }
    }

}
