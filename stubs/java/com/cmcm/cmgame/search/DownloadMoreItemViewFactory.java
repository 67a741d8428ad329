// Stand-in for the cmgame mini-game SDK's "more games" row of the search list: a tap clears the
// search, which shows the default list again.
package com.cmcm.cmgame.search;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class DownloadMoreItemViewFactory extends TextRowFactory {
    private final CmSearchActivity activity;

    public DownloadMoreItemViewFactory(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence textOf(View view, GameInfo item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.applyQuery("");
            }
        });
        return view.getContext().getString(R.string.cmgame_sdk_search_more);
    }
}
