/*
 * All seven events are abstract, so every listener must implement each one, even when it has
 * nothing to do for it.
 */
package app.ads;

/**
 * Events of one shown video ad (reward or full screen), in the order an ad sends them: shown,
 * reward result, video complete, closed; a bar click, a video error or a skip may come between.
 */
public interface BaseListener {
    void onRewardResult(boolean isReward, int rewardType, String source);

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
