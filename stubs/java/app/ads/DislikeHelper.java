// Stand-in for the content SDK's dislike menu (app.ads.DislikeHelper): a popup under the anchor with one "不感兴趣" entry that
// calls back when chosen.
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.dislike.DPDislikeRelativeLayout;

public class DislikeHelper {
    private static final DislikeHelper INSTANCE = new DislikeHelper();
    public PopupWindow popup;

    public static DislikeHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, View anchor, final DPDislikeRelativeLayout.a callback) {
        TextView entry = new TextView(activity);
        entry.setText(R.string.ttdp_dislike_index_dislike_text);
        entry.setTextColor(Color.BLACK);
        entry.setBackgroundColor(Color.WHITE);
        entry.setPadding(32, 24, 32, 24);
        final PopupWindow window = new PopupWindow(entry, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                callback.a();
            }
        });
        popup = window;
        window.showAsDropDown(anchor);
    }
}
