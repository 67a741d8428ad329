/*
 * Shows cash withdraw items: bind writes each NormalWithdrawItem's desc and btnText into its
 * WithdrawItemView cell.
 */
package app.ads;

import android.content.Context;

import com.app.quba.view.WithdrawItemView;

/**
 * The withdraw page's cash items.
 */
public class NormalAdapter extends WithdrawItemAdapter<WithdrawConfig.NormalWithdraw.NormalWithdrawItem> {

    /**
     * Declares nothing beyond ItemListener; it only gives cash-item listeners their own type.
     */
    public interface NormalItemListener extends ItemListener {
    }

    public NormalAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(WithdrawItemView cell, WithdrawConfig.NormalWithdraw.NormalWithdrawItem item) {
        cell.setTexts(item.desc, item.btnText);
    }
}
