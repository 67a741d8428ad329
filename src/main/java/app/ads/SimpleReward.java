/*
 * The read-only data a simple reward dialog needs.
 */
package app.ads;

/**
 * What RewardDialogs2.showSimpleRewardDialog shows: the reward type (0 cash, else coin), the
 * amount, the title and the button text.
 */
public interface SimpleReward {
    int getRewardType();

    String getAmount();

    String getTitle();

    String getActionText();
}
