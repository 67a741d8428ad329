// Stand-in for the content SDK's click listener base (app.ads.ViewClickListener): a click goes to onViewClick.
package app.ads;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
