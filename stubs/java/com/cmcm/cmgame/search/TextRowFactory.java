// Stand-in for the cmgame mini-game SDK's one-line rows of the search list (titles and notes).
package com.cmcm.cmgame.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.cmgame.common.view.recycler.RecyclerAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.DensityUtil;

public abstract class TextRowFactory implements RecyclerAdapter.ItemViewFactory<GameInfo> {
    @Override
    public View createView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        int pad = DensityUtil.dip2px(parent.getContext(), 12);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    @Override
    public void bindView(View view, GameInfo item, int position) {
        ((TextView) view).setText(textOf(view, item));
    }

    public abstract CharSequence textOf(View view, GameInfo item);
}
