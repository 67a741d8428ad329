// Stand-in for the cmgame mini-game SDK's search handler: on the main thread, hides the loading
// view and shows the results or the empty state.
package com.cmcm.cmgame.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcm.cmgame.bean.SearchBean;

import java.util.List;

public class SearchHandler extends Handler {
    public static final int MSG_RESULTS = 1;
    public static final int MSG_EMPTY = 2;
    private final CmSearchActivity activity;

    public SearchHandler(CmSearchActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (msg.what == MSG_RESULTS) {
            activity.showResults((List<SearchBean.GamesBean>) msg.obj);
        } else if (msg.what == MSG_EMPTY) {
            activity.showEmptyState();
        }
    }
}
