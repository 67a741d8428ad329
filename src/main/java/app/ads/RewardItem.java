/*
 * Holds the coins paid for one sign-in day.
 */
package app.ads;

/**
 * One day of the sign-in strip (TaskItem.rewardList): the coins that day pays.
 */
public class RewardItem {
    public int coin;
}
