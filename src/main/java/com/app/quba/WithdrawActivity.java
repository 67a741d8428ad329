/*
 * Alias screen: launch opens WalletActivity itself with tab 0, not this subclass.
 */
package com.app.quba;

import android.app.Activity;

/** The withdraw screen as the task rows open it: the wallet. */
public class WithdrawActivity extends WalletActivity {

    public static void launch(Activity activity) {
        trackPersonCenter(activity, 0);
    }
}
