/*
 * Runs when the extra-reward dialog closes. It clears the channel's hasMore flag before calling
 * resume, which returns early while that flag is set, plays the coin sound and marks the circle
 * view dismissible again.
 */
package app.ads;

import android.content.DialogInterface;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final RedCircleCallback owner;

    public final RedCircleManager.RedCircleView view;

    public DismissListener(RedCircleCallback owner, RedCircleManager.RedCircleView view) {
        this.owner = owner;
        this.view = view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.state.hasMore = false;
        AdManager.getInstance().play(QubaApplication.getContext(), R.raw.coin_drop);
        view.showDialog( "", "", true);
        owner.manager.resume(owner.state.type);
    }
}
