/*
 * Runs the game search page in a four-column grid. With no keyword it shows recently and
 * most-played games, and committing a non-empty query sends a request. searchRemote shows the
 * loading view and passes a SearchCallback holding this activity to HttpRequestHelper. After that
 * the package-private hideLoading, showResults and showEmptyState update the page. Each of these
 * states clears curGameList, refills it and hands it to the adapter, so the item show types decide
 * both the view factory and the span width. Entering and leaving the page are reported under one
 * timestamp id created in init.
 */
package com.cmcm.cmgame.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.BaseActivity;
import com.cmcm.cmgame.bean.SearchBean;
import com.cmcm.cmgame.common.view.recycler.RecyclerAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.stat.PageStat;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CmSearchActivity extends BaseActivity {

    public View backButton;

    public CmSearchView searchView;

    public RecyclerView recyclerView;
    public RecyclerAdapter<GameInfo> adapter;
    public GridLayoutManager layoutManager;
    public GridSpacingDecoration gridDecoration;

    public View loadingView;

    /**
     * Backing list for the adapter; every page state clears and refills it before calling setData.
     */
    public ArrayList<GameInfo> curGameList = new ArrayList<>();

    /**
     * Cache of the default games, filled from recent-play data only while it is empty, so later
     * default loads reuse it without re-reading play history.
     */
    public ArrayList<GameInfo> gameListFromNet = new ArrayList<>();

    /**
     * Last committed query; null or empty means the default list is on screen, which is what
     * onResume checks.
     */
    public String keyword;

  public RecentPlayManager recentPlayManager;

    // 为了进出场回报
    public String futureIndexNew = "";
    // 埋点 结果游戏的名称
    public String gameNameTag = "";

    public boolean isRequesting = false;

    public Handler mHandler = new SearchHandler(this, Looper.getMainLooper());

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources after finish remove the exit transition.
        overridePendingTransition(0, 0);
        new ReportManager().report(futureIndexNew, ReportManager.ACTION_EXIT);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.cmgame_sdk_activity_search_layout;
    }

    @Override
    public void init() {
        recentPlayManager = new RecentPlayManager();
        // The current time in milliseconds serves as the id that pairs this enter report with the
        // exit report.
        futureIndexNew = String.valueOf(System.currentTimeMillis());
        new ReportManager().report(futureIndexNew, ReportManager.ACTION_ENTER);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.navigation_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);

        searchView = findViewById(R.id.search_view);
        searchView.requestFocus();

        searchView.setOnQueryTextListener(new CmSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextCommit(String query, boolean isCommit) {
                // An empty commit is ignored; going back to the default list is left to
                // onQueryTextChange.
                if (TextUtils.isEmpty(query)) {
                    return;
                }

                searchRemote(query, isCommit);


            }

            @Override
            public void onQueryTextChange(String query) {
                // Only cleared text reacts here, because typing does not search until a commit.
                // Resetting keyword also lets onResume restore the defaults.
                if (TextUtils.isEmpty(query)) {
                    keyword = "";
                    //  未输入内容，空列表页
                    loadDefaultGames();
                }
            }
        });

        recyclerView = findViewById(R.id.search_recycler_view);
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Game cells (type 0) take one of four spans, so four games fill a row. Types 100,
                // 101, 102 and any other type, such as the -1 placeholder, take all four spans and
                // fill a whole row.
                GameInfo itemInfo = adapter.getItemInfo(position);
                // A position with no item falls back to a single cell.
                if (itemInfo == null) {
                    return 1;
                }
                int type = itemInfo.getShowType();
                switch (type) {
                    case 0:
                        // 普通节点
                        return 1;
                    case 102:
                        return 4;
                    case 101:
                        return 4;
                    case 100:
                        return 4;
                    default:
                        // 其它节点占满一行
                        return 4;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);


        // The factory keys match the show types the list builders set: 0 for result games, -1 for
        // the empty-result placeholder and 100 for the guess title.
        adapter = new RecyclerAdapter<>();
        // 游戏的正常显示
        adapter.setItemViewFactory(0, new GameItemViewFactory(this));
        adapter.setItemViewFactory(102, new DownloadMoreItemViewFactory(this));
        adapter.setItemViewFactory(101, new NoResultHotItemViewFactory(this));
        // 空占位的节点
        adapter.setItemViewFactory(-1, new PlaceholderItemViewFactory());
        // 猜你喜欢的标题节点
        adapter.setItemViewFactory(100, new GuessTitleItemViewFactory());

        recyclerView.setAdapter(adapter);

        // 18dp is converted to pixels for the screen density, and the last argument 4 matches the
        // grid's span count.
        gridDecoration = new GridSpacingDecoration(DensityUtil.dip2px(this, 18.0F), 0, 4);
        recyclerView.addItemDecoration(gridDecoration);

        loadDefaultGames();
        PageStat.onPageShow("search_page", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page keeps shown search results. It only redisplays the cached
        // default list, which loadDefaultGames does not re-read once it is filled.
        if (TextUtils.isEmpty(keyword)) {
            loadDefaultGames();
        }
    }

    /**
     * 没有keyword进入搜索页面，加载上次游戏和最常玩
     */
    private void loadDefaultGames() {

        curGameList.clear();

        // Last-played games come first, then most-played ones, in that order in the grid.
        if (gameListFromNet.isEmpty()) {
            List<GameInfo> last = recentPlayManager.getLastPlayedGames(this);
            gameListFromNet.addAll(last);
            List<GameInfo> most = recentPlayManager.getMostPlayedGames(this);
            gameListFromNet.addAll(most);
        }

        curGameList.addAll(gameListFromNet);
        adapter.setData(curGameList);


    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the list and records the query as keyword before the request, so onResume stops
     * replacing the page with defaults while a search is in progress or shown.
     */
    private void searchRemote(String searchText, boolean commit) {
        curGameList.clear();

        keyword = searchText;
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_phrase", keyword);

        showLoading();
        HttpRequestHelper.request("https://search.example/games/search", params, new SearchCallback(this));
    }

    void hideLoading() {
        loadingView .setVisibility(View.GONE);
    }

    void showEmptyState() {
        // Builds the no-result page: the placeholder first, then the guess section if there is
        // one. With three guess games the list holds five items: placeholder, title and three
        // games.
        curGameList.clear();
        // 空结果时的占位节点
        GameInfo placeHolderInfo = new GameInfo();
        placeHolderInfo.setShowType(-1);
        curGameList.add(0, placeHolderInfo);
        addGuessEntry();
        adapter.setData(curGameList);
    }

    /**
     * 追加猜你喜欢的游戏
     */
    private void addGuessEntry() {
        // A null or empty guess list adds nothing, which leaves the placeholder alone on the page.
        ArrayList<GameInfo> entryGameList = recentPlayManager.getGuessGames("search_page");
        if (entryGameList != null && entryGameList.size() > 0) {
            GameInfo marqueeInfo = new GameInfo();
            marqueeInfo.setShowType(100);
            marqueeInfo.setName(getString(R.string.cmgame_sdk_search_guess));
            // The full-width title item of type 100 goes at the head of the guess games, so it
            // spans a row above them.
            entryGameList.add(0, marqueeInfo);

            curGameList.addAll(entryGameList);
        }
    }

    /**
     * Joins the result names with "-" into gameNameTag, so A, B and C give "A-B-C" and an empty
     * list gives "". It then replaces the grid with the results.
     */
    synchronized void showResults(List<SearchBean.GamesBean> list) {
        gameNameTag = "";
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                gameNameTag += list.get(i).getName() + "-";
            } else {
                gameNameTag += list.get(i).getName();
            }
        }

        curGameList.clear();
        for (SearchBean.GamesBean gb : list) {
            // 将游戏信息转为下游通用的游戏实体类
            GameInfo gameInfo = new GameInfo();
            gameInfo.setGameId(gb.getId());
            gameInfo.setIconUrlSquare(gb.getIcon());
            gameInfo.setName(gb.getName());
            // Show type 0 sends each result to the game item factory and gives it a single grid
            // cell.
            gameInfo.setShowType(0);
            gameInfo.setTypeTagList(gb.getTags());
            gameInfo.setSlogan(gb.getSlogan());
            curGameList.add(gameInfo);
        }

        adapter.setData(curGameList);
    }

    public String getKeyword() {
        return keyword;
    }
    /**
     * Does nothing if called before initView has found the search view.
     */
    public void applyQuery(String query) {
        if (searchView != null) {
            searchView.setQuery(query);
        }
    }
}
