// Stand-in for the cmgame mini-game SDK's empty-result row of the search list.
package com.cmcm.cmgame.search;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class PlaceholderItemViewFactory extends TextRowFactory {
    @Override
    public CharSequence textOf(View view, GameInfo item) {
        return view.getContext().getString(R.string.cmgame_sdk_search_no_result);
    }
}
