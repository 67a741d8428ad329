/*
 * Tells whether an action string is one of four fixed menu action names, treating null as not one.
 */
package app.ads;

public class MenuActions {
    public static boolean isMenuAction(String action) {
        if (action != null)
            return action.equals("copy_link") || action.equals("report") ||
                    action.equals("dislike") || action.equals("privacy_setting");
        return false;
    }
}
