// Stand-in for the cmgame mini-game SDK: starts the game once the permission screen answered. The
// permissions serve the in-game ads only, so the game starts whatever the answer.
package com.cmcm.cmgame.activity;

import android.content.Context;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.game.GameReportBean;

public class PermissionResultCallback implements PermissionRequestActivity.Callback {
    private final Context context;
    private final GameInfo gameInfo;
    private final GameReportBean reportBean;

    public PermissionResultCallback(Context context, GameInfo gameInfo, GameReportBean reportBean) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.reportBean = reportBean;
    }

    @Override
    public void onResult(boolean granted) {
        H5PayGameActivity.showGameWithGameInfo(context, gameInfo, reportBean);
    }
}
