/*
 * Shows a vertical feed of recommended news under an optional header of categories, a video card
 * and entry elements loaded through KsAdSDK. categoryAdapter holds the data and feedAdapter, built
 * around it, is the adapter bound to the RecyclerView, so each data change goes into
 * categoryAdapter and is then announced through feedAdapter. Pages come from requestFeed, whose
 * requesting, refreshing and loadingMore flags stop a new page request while one is pending and
 * decide which indicator to close when it ends. Categories come from fetchCategories, whose parse
 * also starts the video card and entry loads. onCreateView must run before any of these, since it
 * creates the adapters and the controller they use.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.app.quba.mainhome.QubaHomeActivity;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.imoran.tv.common.lib.widget.PullDownView2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FeedContentFragment extends BaseFragment2 {
    /**
     * Items asked for per page; a reply with fewer raw items than this is treated as the last page
     * by updateViewState.
     */
    public static int PAGE_SIZE = 10;
    public PullDownView2 pullDownView;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public LinearLayout errorLayout;
    public TextView retryText;

    /**
     * Holds the data: top and big categories, game list, header list and the feed wrappers. Its
     * positions are the ones item clicks report.
     */
    public FeedAdapter categoryAdapter;
    /**
     * The adapter attached to the list, wrapping categoryAdapter; every notify call goes through
     * it, and it carries the loading, no-more, error and empty footer states.
     */
    public FeedAdapter2 feedAdapter;

    /**
     * Read from the arguments in onCreate and sent with every feed request; null when no arguments
     * were given.
     */
    public String channel;

    /**
     * When true, updateViewState never switches the empty or error layouts and changes only footer
     * states.
     */
    public boolean hasCategoryHead = false;
    /**
     * Set at the start of a feed request and cleared in onFinally; while set, requestFeed returns
     * early unless clearList is passed.
     */
    public boolean requesting = false;
    public boolean loadingMore = false;
    public boolean refreshing = false;
    public List<CategoryItem> categories;
    public List<CategoryItem> bigCategories;
    public VideoCardController videoCardController;
    public IDPElement dpElement;
    /**
     * Category adapter position of the last item click, or -1 when none is waiting; onResume
     * rebinds that row once and resets it.
     */
    public int lastClickPosition = -1;
    /**
     * Entries loaded so far. Its size after each add is the list index the next entry goes in at,
     * and it is cleared only in onCreateView.
     */
    public List<KsEntryElement> ksEntryElements = new ArrayList<>();
    /**
     * Parsed entry types; while non-empty, parseCategories starts no new entry loads.
     */
    public List<KsVideoType> ksVideoTypes = new ArrayList<>();

    /**
     * Kept across view recreation so the inflated layout is reused.
     */
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channel = arguments.getString("channel");
            hasCategoryHead = arguments.getBoolean("hasCategoryHead", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is reused, but the child views, both adapters and the controller are
        // looked up or created again on every call, so anything held in the old adapters is
        // dropped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_topic_content, null);
        }
        RelativeLayout layout = rootView.findViewById(R.id.toplayout);
        pullDownView = rootView.findViewById(R.id.pulldown);
        recyclerView = rootView.findViewById(R.id.listview_recommendation);

        emptyLayout = rootView.findViewById(R.id.ll_empty_layout);
        errorLayout = rootView.findViewById(R.id.ll_error_layout);
        retryText = rootView.findViewById(R.id.tv_retry);

        categoryAdapter = new FeedAdapter(getActivity());
        feedAdapter = new FeedAdapter2(getContext(), categoryAdapter);
        // Cleared because the new categoryAdapter holds none of the old entries; left filled,
        // ksVideoTypes would make parseCategories skip loading them again.
        ksVideoTypes.clear();
        ksEntryElements.clear();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(feedAdapter);

        // This handler and the retry text both reload categories and then ask for the first page
        // without clearList, so the page request is dropped while another is pending.
        pullDownView.setUpdateHandle(new PullDownView2.e() {
            @Override
            public void a() {
                fetchCategories();
                requestFeed(true, false);
            }
        });

        pullDownView.setShowDate(false);

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCategories();
                requestFeed(true, false);
            }
        });

        // Load-more and retry from the footer both ask for the next page, which requestFeed
        // appends.
        feedAdapter.setLoadMoreListener(new FeedAdapter2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestFeed(false, false);
            }

            @Override
            public void onRetry() {
                requestFeed(false, false);
            }
        });

        // The click position is saved for onResume and handed to the video card controller, which
        // is created just below and read when a click arrives.
        categoryAdapter.setItemClickListener(new FeedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                lastClickPosition = position;
                videoCardController.setPosition(position);
            }
        });

        videoCardController = new VideoCardController(recyclerView, categoryAdapter);
        // onCreateView can run more than once for the same fragment, so registration is checked to
        // avoid registering twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; a login event reloads only the categories, not the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        Logger.log("FeedContentFragment", "CategoryRefreshMessage");
        fetchCategories();
    }

    /**
     * Runs only when hosted by QubaHomeActivity; in any other host the header keeps whatever it
     * already had.
     */
    public final void fetchCategories() {
        if (!(getActivity() instanceof QubaHomeActivity)) {
            return;
        }
        // Fresh lists on every call, so parseCategories fills them from empty and the adapter is
        // handed new list objects rather than earlier ones with more entries added.
        categories = new ArrayList<>();
        bigCategories = new ArrayList<>();
        ApiClient.getInstance().getDefaultService().getCategories().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                Logger.log("FeedContentFragment", "loadCategory=" + body);
                // Success and failure both parse the bundled category_default.json. The response
                // body is only logged. A reply that comes after the fragment left its activity
                // has no assets to read.
                if (isAdded()) {
                    parseCategories(AccountManager.readAssetFile("category_default.json", getActivity()));
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (isAdded()) {
                    parseCategories(AccountManager.readAssetFile("category_default.json", getActivity()));
                }
            }
        });
    }

    /**
     * Returns silently before onCreateView has run. Passing clearList=true closes both indicators
     * and clears requesting first, so this refresh starts even while a page load is pending.
     */
    public void refresh() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        fetchCategories();

        if (pullDownView != null) {
            pullDownView.update();
        }
        requestFeed(true, true);
    }

    /**
     * Clears refreshing and hands pullDownView the current time.
     */
    public final void finishRefresh() {
        refreshing = false;
        if (pullDownView != null) {
            pullDownView.a(new Date());
        }
    }

    /**
     * Clears loadingMore and ends the adapter's loading-more footer state.
     */
    public final void finishLoadMore() {
        loadingMore = false;
        if (feedAdapter != null) {
            feedAdapter.finishLoadMore();
        }
    }

    /**
     * Shows the coins dialog only for a logged-in new user whose balance is above zero. isNewUser
     * is cleared before showing, so the calls from onResume and setUserVisibleHint open it once;
     * with a balance of 0.0 nothing happens and the flag stays set for a later call.
     */
    public final void showGuideDialogIfNeeded() {
        if (!AccountManager.isLoggedIn()) {
            return;
        }
        if (!AccountManager.isNewUser || !(AccountManager.userInfo.balance > 0.0)) {
            return;
        }
        AccountManager.isNewUser = false;
        RewardDialogs.showCoinsEarnedDialog(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Categories are reloaded on every resume, which is in turn guarded by the host check in
        // fetchCategories.
        fetchCategories();
        showGuideDialogIfNeeded();
        // Rebinds only the row of the last click. In QubaHomeActivity the feed adapter row is the
        // click position plus one, so a click at 3 rebinds row 4; elsewhere row 3. Resetting to -1
        // makes it happen once per click.
        if (lastClickPosition != -1 && categoryAdapter != null) {
            if (getActivity() instanceof QubaHomeActivity) {
                feedAdapter.notifyItemChanged(lastClickPosition + 1);
            } else {
                feedAdapter.notifyItemChanged(lastClickPosition);
            }
            Logger.log("quba", "notifyItemChanged onResume lastClickPosition=" + lastClickPosition);
            lastClickPosition = -1;
        }
        // A pending font change rebinds every row once, then clears the shared flag.
        if (FontConfig.needsRefresh) {
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            }
            FontConfig.needsRefresh = false;
        }

    }

    /**
     * Becoming visible may show the coins dialog; since showGuideDialogIfNeeded clears the
     * new-user flag, it does not show again after onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showGuideDialogIfNeeded();
        }
    }

    public static void logDebug(String message) {
        formatLog(message);
    }

    public static void formatLog(String message) {
        String.valueOf(message);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Shows the refresh indicator and asks for the first page without clearList, so the request is
     * dropped if one is pending. Categories are not fetched here.
     */
    @Override
    public void lazyLoad() {
        if (pullDownView != null) {
            pullDownView.update();
        }
        requestFeed(true, false);
    }

    /**
     * Without a category head: empty with no error shows the empty view, and empty with an error
     * shows the error view. A short page without an error shows the list with a no-more footer.
     * Any other error shows the list with an error footer; onError passes pageItemCount 0, so an
     * error with items already loaded skips the short-page branch. With a
     * head, only footer states change.
     */
    public final void updateViewState(int feedSize, int pageItemCount, Exception e) {
        // For example, feedSize 25 with a full page of 10 and no error reaches the last branch:
        // the list shows and the footer is left as it was; feedSize 25 with a page of 4 shows the
        // no-more footer.
        if (!hasCategoryHead) {
            if (feedSize == 0 && e == null) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else if (feedSize == 0) { // error
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (e == null && pageItemCount < PAGE_SIZE) {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                feedAdapter.showNoMore();
            } else {
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (e != null) feedAdapter.showLoadError();
            }
        } else {
            // For instance, with no error an empty feed or a 6-item page both show the empty
            // footer, while a full 10-item page leaves the footer unchanged.
            if (e != null) {
                feedAdapter.showLoadError();
            } else if (feedSize == 0 || pageItemCount < PAGE_SIZE) {
                feedAdapter.showEmpty();
            }
        }
    }

    /**
     * onRefresh chooses between prepending and appending and decides which indicator onFinally
     * closes; clearList ends both indicators and clears requesting so the guard below lets the
     * call through.
     */
    public final void requestFeed(final boolean onRefresh, boolean clearList) {
        if (clearList) {
            finishRefresh();
            finishLoadMore();
            requesting = false;
        }
        // A call while a request is pending is dropped. While a load-more is pending the refresh
        // indicator is closed, and while a refresh is pending the load-more footer is closed, so
        // only the pending request's indicator stays shown.
        if (requesting) {
            if (loadingMore) {
                finishRefresh();
            }
            if (refreshing) {
                finishLoadMore();
            }
            return;
        }

        // Offline: both indicators end and nothing is sent. requesting stays false, so the next
        // call can try again.
        if (!NetworkUtils.isConnected(getContext())) {
            finishRefresh();
            finishLoadMore();
            return;
        }
        requesting = true;
        // The flags record which kind of request is pending, for the guard above and for
        // onFinally.
        if (onRefresh) {
            refreshing = true;
            loadingMore = false;
        } else {
            loadingMore = true;
            refreshing = false;
            // The loading-more footer appears only when feed items are already loaded.
            if (categoryAdapter.getFeedSize() > 0) {
                feedAdapter.showLoadingMore();
            }
        }
        FeedApi feedApi  = (FeedApi) ServiceFactory2.getFactory().getService("feed");
        JsonCallback <NewsModel>  apiCallback = new  JsonCallback <NewsModel>() {

            @Override
            public void onSuccess(NewsModel data) {
                // A null reply or item list returns without changing the view state; the flags are
                // reset only in onFinally.
                if (data == null || data.getItems() == null) {
                    return;
                }
                List<FeedItemWrapper> temp = new ArrayList <>();
                // Audio items are left out and each remaining item is wrapped with the code 100.
                for (int i = 0; i < data.getItems().size(); i++) {
                    if (!"news_audio".equals(data.getItems().get(i).getType())) {
                        //跳过被屏蔽来源的item
                        if (ContentFilter.isBlocked(data.getItems().get(i).getSource())) {
                            continue;
                        }
                        FeedItemWrapper feedItem = new FeedItemWrapper(100);
                        feedItem.feedItem = data.getItems().get(i);
                        temp.add(feedItem);
                    }
                }

                // Ads go into temp through AdCallbacks with adConfig, and onLoaded rebinds the
                // whole list when they are ready.
                AdCallbacks.getInstance().insertAdsIntoList(AdCallbacks.adConfig, temp, new AdCallbacks.CacheCallback() {
                    @Override
                    public void onLoaded() {
                        Logger.log("quba", feedAdapter.getItemCount() + "refreshList");
                        feedAdapter.notifyDataSetChanged();
                    }
                });
                // A refresh puts the new page in front of the existing items and rebinds all rows;
                // a load-more appends and announces only the inserted range.
                if (onRefresh) {
                    categoryAdapter.prependFeeds(temp);
                    feedAdapter.notifyDataSetChanged();
                } else {

                    categoryAdapter.appendFeeds(temp);
                    feedAdapter.notifyItemRangeInserted(feedAdapter.getItemCount() - temp.size() - 1, temp.size());
                }
                // pageItemCount is the raw reply size before filtering, so a reply of 10 with 3
                // audio items still counts as a full page and no no-more footer is shown.
                updateViewState(categoryAdapter.getFeedSize(), data.getItems().size(), null);

            }

            @Override
            public void onError(int code, String error) {
                // The error footer is set first. updateViewState, given pageItemCount 0, then
                // shows the error layout only when no items are loaded.
                feedAdapter.showLoadError();
                updateViewState(categoryAdapter.getFeedSize(), 0, new Exception(error));
            }

            @Override
            public void onFinally(String message) {
                // Clears requesting and closes only the indicator that matches the kind of this
                // request.
                requesting = false;
                if (onRefresh) {
                    finishRefresh();
                } else {
                    finishLoadMore();
                }
            }
        };
        apiCallback.setTypeToken(new TypeToken<JsonCallback.ResponseWrapper<NewsModel>>(){});
        // The user id sent is the account id, or the device UUID when no account id is set; the
        // last argument is a fresh random string for each request.
        feedApi.getRecommendations("YOUR_PARTNER_ID", TextUtils.isEmpty(AccountManager.getAccountId()) ? DeviceInfo.getDeviceUuid() : AccountManager.getAccountId(),
                channel, PAGE_SIZE, CommonUtils.randomString()).enqueue(apiCallback);
    }

    /**
     * Expects a data object with categoryList, and may hold bigCategoryList, gameActivity,
     * videoStatus and ksVideoType. Any exception, such as a missing data object, categoryList or
     * categoryId, ends the parse at that point and is only printed, so the later sections and the
     * final rebind are skipped.
     */
    public final void parseCategories(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString).optJSONObject("data");

            JSONArray array = jsonObject.optJSONArray("categoryList");
            JSONArray bigCategoryList = jsonObject.optJSONArray("bigCategoryList");
            // Absent string fields become empty and type becomes 0, but categoryId is read with
            // getString and its absence throws.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jso = array.getJSONObject(i);
                CategoryItem categoryBean = new CategoryItem();
                categoryBean.setDesc(jso.optString("desc"));
                categoryBean.setImageUrl(jso.optString("imageUrl"));
                categoryBean.setType(jso.optInt("type"));
                categoryBean.setPath(jso.optString("path"));
                categoryBean.setCategoryId(jso.getString("categoryId"));
                categoryBean.setLabel(jso.optString("label"));
                categories.add(categoryBean);
            }
            // Top categories are set before the optional sections; when bigCategoryList is absent,
            // the adapter's big categories are left as they were.
            categoryAdapter.setTopCategories(categories);

            if (bigCategoryList != null) {
                for (int i = 0; i < bigCategoryList.length(); i++) {
                    JSONObject jso = bigCategoryList.getJSONObject(i);
                    CategoryItem bigCategoryItem = new CategoryItem();
                    bigCategoryItem.setDesc(jso.optString("desc"));
                    bigCategoryItem.setDescSecond(jso.optString("descSecond"));
                    bigCategoryItem.setWithdraw(jso.optBoolean("isWithdraw"));
                    bigCategoryItem.setImageUrl(jso.optString("imageUrl"));
                    bigCategoryItem.setType(jso.optInt("type"));
                    bigCategoryItem.setPath(jso.optString("path"));
                    bigCategoryItem.setCategoryId(jso.getString("categoryId"));
                    bigCategories.add(bigCategoryItem);
                }
                categoryAdapter.setBigCategories(bigCategories);
            }
            Gson gson = new Gson();
            // gameActivity has to be present: optJSONObject gives null when it is absent, toString
            // then throws, and the catch skips the video card and entry sections.
            JSONObject gameActivity = jsonObject.optJSONObject("gameActivity");
            GameList gameList = gson.fromJson(gameActivity.toString(), GameList.class);
            categoryAdapter.setGameList(gameList);

            JSONObject videoStatus = jsonObject.optJSONObject("videoStatus");
            // A videoStatus object both sets the header list and starts the video card load with
            // its hide-title and height settings.
            if (videoStatus != null) {
                HeaderList headerList = gson.fromJson(videoStatus.toString(), HeaderList.class);
                categoryAdapter.setHeaderList(headerList);
                loadDpVideoCard(headerList);
            }

            JSONArray ksVideoType = jsonObject.optJSONArray("ksVideoType");
            // Unlike categories, ksVideoTypes and ksEntryElements are not reset per fetch. They
            // are filled once per adapter, and later parses skip the entry loads.
            if (ksVideoType != null && ksVideoTypes.isEmpty()) {
                // Each type starts an entry load for its post id; the loads finish asynchronously
                // and each inserts its own row.
                for (int i = 0; i < ksVideoType.length(); i++) {
                    JSONObject jso = ksVideoType.getJSONObject(i);
                    KsVideoType videoType = new KsVideoType();
                    videoType.setType(jso.optInt("type"));
                    videoType.setPostId(jso.optLong("postid"));
                    loadKsEntry(videoType.getPostId());
                    ksVideoTypes.add(videoType);
                }
            }
            // Rebinds the whole list once every section has been parsed.
            feedAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    /**
     * Video playback follows visibility: resumed when shown, paused when hidden; nothing happens
     * before onCreateView creates the controller.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (videoCardController != null) {
                videoCardController.resume();
            }
        } else {
            if (videoCardController != null) {
                videoCardController.pause();
            }
        }
    }

    /**
     * Builds a scene for the post id, sized to the screen width, and loads one entry element. On
     * success the element is recorded, wrapped with code 2000 together with its scene, and
     * inserted; on failure a short toast appears only while the activity is alive.
     */
    public final void loadKsEntry(long postId) {
        final KsScene scene = new KsScene.Builder(postId).build();
        scene.setWidth(DisplayUtils.getScreenWidth(getActivity()));
        KsAdSDK.getLoadManager().loadEntryElement(
                scene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                    @Override
                    public void onEntryLoad(@Nullable KsEntryElement mEntryElement) {
                        //入口组件加载成功后插入列表
                        if (mEntryElement != null) {
                            ksEntryElements.add(mEntryElement);
                            FeedItemWrapper feedItem = new FeedItemWrapper(2000);
                            feedItem.mEntryElement = mEntryElement;
                            feedItem.mScene = scene;
                            // Slide auto-open is enabled only for entry view type 5.
                            if (mEntryElement.getEntryViewType() == 5) {
                                mEntryElement.setEnableSlideAutoOpen(true);
                            }
                            // Entries go in at index 1, 2, … in load order. The whole list is
                            // then rebound.
                            categoryAdapter.insertFeed(ksEntryElements.size(), feedItem);
                            feedAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), "加载入口组件失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        );
    }

    /**
     * Builds card parameters from the header list's hide-title flag and height. The listeners only
     * log, except dislike, which clears the header. The card from DPWidgetFactory is then placed
     * in the adapter's header container.
     */
    public final void loadDpVideoCard(HeaderList headerList) {
        boolean hideTitle = headerList.isHideTitle();
        int height = headerList.getHeight();
        DPWidgetVideoCardParams cardParams = DPWidgetVideoCardParams.obtain()
                .hideTitle(hideTitle) // 是否隐藏标题
                .cardHeight(height) // 卡片高度
                .adListener(new IDPAdListener() {// 广告相关回调
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        logDebug("onDPAdShow map = " + map.toString());
                    }
                }).listener(new IDPVideoCardListener() {// 视频卡片相关回调
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        logDebug("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        logDebug("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        logDebug("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> map) {
                        logDebug("onDPClickLike isLike = " + like + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        logDebug("onDPClientShow");
                    }

                    @Override
                    public void onDPItemClick(Map<String, Object> map) {
                        logDebug("onDPItemClick map = " + map.toString());
                    }

                    @Override
                    public void onDPLSwipeEnter() {
                        logDebug("onDPLSwipeEnter");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        if (map == null) {
                            logDebug("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                            logDebug("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map.toString());
                        }
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        logDebug("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        if (list == null) return;
                        for (int i = 0; i < list.size(); i++) {
                            logDebug("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                        }
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        logDebug("onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        logDebug("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        logDebug("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        logDebug("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        logDebug("onDPVideoPlay map = " + map.toString());
                    }
                }).dislikeListener(getActivity(), new DPWidgetVideoCardParams.IDislikeListener() {
                    // A dislike empties and hides the header container; nothing happens if the
                    // adapter has no container.
                    @Override
                    public void onSelected(String s) {
                        logDebug("dislike msg = " + s);
                        if (categoryAdapter.getHeaderContainer() == null) return;
                        categoryAdapter.getHeaderContainer().removeAllViews();
                        categoryAdapter.getHeaderContainer().setVisibility(View.GONE);
                    }
                });

        // On failure only a log call runs and the header container is left untouched.
        DPWidgetFactory.getInstance().createVideoCard(cardParams, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int i, String s) {
                logDebug("onError code = " + i + ", msg = " + s);
            }

            @Override
            public void onSuccess(IDPElement dpElement) {
                // The element is kept even when its view or the container is missing below.
                FeedContentFragment.this.dpElement = dpElement;
                View view = dpElement.getView();
                if (view == null) return;
                if (categoryAdapter.getHeaderContainer() == null) return;
                // Emptying the container first makes a later load replace the card instead of
                // stacking a second one.
                categoryAdapter.getHeaderContainer().removeAllViews();
                // A view can have only one parent, so it is detached from any earlier one;
                // otherwise addView would throw. reportShow runs only after the view is attached.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                categoryAdapter.getHeaderContainer().addView(view);
                dpElement.reportShow();
            }
        });
    }

}
