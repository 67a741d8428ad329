/*
 * Shows a plain ProgressBar as a dialog while a request runs.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a request runs; the back key does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // setCancelable(false) makes the back key and taps outside the dialog leave it open. Code
        // must call dismiss.
        setCancelable(false);
    }
}
