/*
 * Plain event that carries a message code and cash and gold amounts.
 */
package app.ads;

/**
 * Event for the video tab: with messageCode 1 it shows the task reward toast.
 */
public class TaskRewardEvent {
    public int messageCode;
    public int cash;
    public int gold;
}
