/*
 * Builds and shows a one-line text popup under an anchor view. What it shows depends on the login
 * state read at the moment show is called.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.quba.login.AppWXLoginActivity;

/** The title bar's avatar popup: below the anchor line, a login entry while logged out, else the nickname. */
public class PopupHelper {
    /**
     * Holds no state; each show call builds a new TextView and PopupWindow.
     */
    private static final PopupHelper INSTANCE = new PopupHelper();

    public static PopupHelper getInstance() {
        return INSTANCE;
    }

    public void show(final Context context, View anchor) {
        TextView text = new TextView(context);
        // The 12dp padding is converted to pixels for the current screen density.
        int pad = DisplayUtil.dpToPx(context, 12);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.parseColor("#333333"));
        // The popup is focusable, so a touch outside it or the back key dismisses it.
        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (AccountManager.isLoggedIn()) {
            text.setText(AccountManager.userInfo.nickname);
        } else {
            text.setText("登录领红包");
            // Only the logged-out text is clickable: it closes the popup first, then opens the
            // login screen.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    AppWXLoginActivity.start(context);
                }
            });
        }
        popup.showAsDropDown(anchor);
    }
}
