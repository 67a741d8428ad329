package app.ads;

import android.view.View;

/** Tap on SignView's button. */
public interface ClickListener extends View.OnClickListener {
}
