/*
 * A bare holder: receivers branch on code alone.
 */
package common;

/**
 * Event-bus message of the guides; code 1 asks the home screen for the pending reward popup.
 */
public class GuideMessage {
    public int code;
}
