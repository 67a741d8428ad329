package com.app.quba;

import android.content.Context;
import android.content.Intent;

/**
 * The wallet: the withdraw screen, whose page shows both the cash withdrawal (entry 0) and the gold
 * exchange (entry 1), so it opens the same way from either entry.
 */
public class WalletActivity extends WithdrawActivity {

    public static void trackPersonCenter(Context context, int entry) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }
}
