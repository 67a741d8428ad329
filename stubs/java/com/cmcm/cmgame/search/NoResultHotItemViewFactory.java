// Stand-in for the cmgame mini-game SDK's hot-game row of the search list: a tap searches its name.
package com.cmcm.cmgame.search;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class NoResultHotItemViewFactory extends TextRowFactory {
    private final CmSearchActivity activity;

    public NoResultHotItemViewFactory(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence textOf(View view, final GameInfo item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.applyQuery(item.getName());
            }
        });
        return item.getName();
    }
}
