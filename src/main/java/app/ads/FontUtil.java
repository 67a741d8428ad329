/*
 * Sets the platform's default bold typeface on a text view; a null view is ignored.
 */
package app.ads;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The bold face of the app's amounts and titles.
 */
public class FontUtil {

    public static void applyFont(TextView view) {
        if (view != null) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
