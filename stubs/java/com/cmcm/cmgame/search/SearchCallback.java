// Stand-in for the cmgame mini-game SDK's search reply handler: hands the games found (or none) to
// the search screen's main-thread handler.
package com.cmcm.cmgame.search;

import com.cmcm.cmgame.bean.SearchBean;
import com.cmcm.cmgame.utils.HttpRequestHelper;
import com.google.gson.Gson;

public class SearchCallback implements HttpRequestHelper.RequestCallback {
    private final CmSearchActivity activity;

    public SearchCallback(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        SearchBean bean = new Gson().fromJson(response, SearchBean.class);
        if (bean != null && bean.getGames() != null && !bean.getGames().isEmpty()) {
            activity.mHandler.obtainMessage(SearchHandler.MSG_RESULTS, bean.getGames()).sendToTarget();
        } else {
            activity.mHandler.sendEmptyMessage(SearchHandler.MSG_EMPTY);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.mHandler.sendEmptyMessage(SearchHandler.MSG_EMPTY);
    }
}
