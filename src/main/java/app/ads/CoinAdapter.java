/*
 * Binds each coin withdraw item into a WithdrawItemView and leaves the rest of the list handling
 * to WithdrawItemAdapter.
 */
package app.ads;

import android.content.Context;

import com.app.quba.view.WithdrawItemView;

/**
 * The withdraw page's coin items.
 */
public class CoinAdapter extends WithdrawItemAdapter<WithdrawConfig.CoinWithdraw.CoinWithdrawItem> {

    public interface CoinItemListener extends ItemListener {
    }

    public CoinAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(WithdrawItemView cell, WithdrawConfig.CoinWithdraw.CoinWithdrawItem item) {
        // Only desc is shown; the second text is passed as null.
        cell.setTexts(item.desc, null);
    }
}
