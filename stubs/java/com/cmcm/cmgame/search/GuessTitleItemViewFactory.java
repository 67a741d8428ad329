// Stand-in for the cmgame mini-game SDK's "guess you like" title row of the search list.
package com.cmcm.cmgame.search;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GuessTitleItemViewFactory extends TextRowFactory {
    @Override
    public CharSequence textOf(View view, GameInfo item) {
        return item.getName();
    }
}
