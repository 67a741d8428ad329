/*
 * Hosts a web view that loads one fixed channel page in a fragment, with loading and error
 * overlays from NovelManager's loading config on top of it. onCreateView inflates the root layout
 * and then builds these views. showLoading and hideLoading toggle the loading overlay. While that
 * overlay is visible, a 15 second main-thread timeout can turn into onError, which shows the error
 * view. The error view's retry goes to onRetry, and changes in visibility restart the timeout and
 * notify the web view.
 */
package app.ads

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bytedance.novel.channel.impl.NovelWebView
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.`as`
import com.bytedance.novel.proguard.aw
import com.bytedance.novel.proguard.ay
import com.bytedance.novel.proguard.be
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.hm
import com.bytedance.novel.proguard.hw
import com.bytedance.novel.proguard.p

class NovelFragment : Fragment(), Handler.Callback, `as`, aw, hm.a {
    private val logTag = "NovelSdk.NovelFragment"
    private var rootView: RelativeLayout? = null
    private var webView: NovelWebView? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    /**
     * Bound to the main looper with this fragment as callback, so the timeout message is handled
     * in handleMessage on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper(), this)

    /**
     * Written only by showLoading from its argument; hideLoading reads it to decide whether a
     * dense hide applies and whether success is reported.
     */
    private var loading = false

    companion object {
        private const val MSG_WEBVIEW_INTERNAL = 1001
    }

    private fun loadWebPage(url: String) {
        // Returns without building any views when the fragment is detached, leaving webView,
        // loadingView and errorView null.
        if (context == null || activity == null) return

        var webContainerFull = findViewById<View>(R.id.web_container_full) as RelativeLayout
        var webContainer = findViewById<RelativeLayout>(R.id.novel_web_container)
        webView = NovelWebView(context!!).apply {
            lifecycle.addObserver(this)
            init(lifecycle, this@NovelFragment)
        }

        webView?.run {
            // A view that already has a parent cannot be added to another ViewGroup, so any old
            // parent is detached before addView below.
            if (parent != null && parent is ViewGroup) {
                (parent as ViewGroup).removeView(this)
            }

            val layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

            loadingView = NovelManager.ins?.loadingConfig?.a(activity!!)
            errorView = NovelManager.ins?.loadingConfig?.b(activity!!)

            // The web view goes into the full container, while both overlays go into the inner
            // container on top of it.
            webContainerFull.addView(this, layoutParams)
            loadingView?.let {
                val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                it.setBackgroundColor(Color.WHITE)
                webContainer?.addView(loadingView, layoutParams)
            }
            errorView?.let {
                val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                it.setBackgroundColor(Color.WHITE)
                webContainer?.addView(errorView, layoutParams)
                // The error view starts hidden and is shown only by onError.
                it.visibility = View.GONE
                if (it is hm) {
                    // Routes the error view's retry action to this fragment's onRetry.
                    it.setRetryCallBack(this@NovelFragment)
                }
            }

            loadUrl(url)

            this?.let {
                lifecycle.addObserver(it)
            }
        }
    }

    private fun <T : View> findViewById(id: Int): T? {
        return rootView?.findViewById(id)
    }


    @Suppress("SameParameterValue")
    private fun scheduleTimeout() {
        loadingView?.let {
            // Arms the timer only while the loading overlay and the web view are both visible;
            // removing first means repeated calls restart the 15 seconds instead of queuing
            // several messages.
            if (it.visibility == View.VISIBLE && webView?.isVisible == true) {
                handler.removeMessages(MSG_WEBVIEW_INTERNAL)
                handler.sendEmptyMessageDelayed(MSG_WEBVIEW_INTERNAL, 15 * 1000L)
            }
        }
    }

    private fun checkOfflineState() {
        // Reports success only once loading is already hidden, the web view is selected and it is
        // on the channel page.
        if (loadingView?.visibility == View.GONE) {
            if (webView?.selectState == true && webView?.url?.contains("https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1") == true && context != null) {
                onLoadUrlSuccess()
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_WEBVIEW_INTERNAL) {
            // A timeout shows the error view through the same path as a load error, code -101.
            onError(-101, "loading timeout")
        }
        return true
    }

    override fun hideLoading(dense: Boolean) {
        cm.a.c(logTag, "hide loading $dense $loading")
        // Hides unless dense is true while loading is false. For example, dense true and loading
        // false keeps the overlay; dense false always hides it and cancels the timeout.
        if (!dense or (loading and dense)) {
            loadingView?.visibility = View.GONE
            handler.removeMessages(MSG_WEBVIEW_INTERNAL)
        }
        // Success is only reported for a non-dense hide while loading is true.
        if (!dense && loading) {
            if (webView?.selectState == true && webView?.url?.contains("https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1") == true && context != null) {
                onLoadUrlSuccess()
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A failure here is logged and swallowed so the fragment still finishes creating.
        try {
            hw.getInstance().onNovelChannelCreate(activity)
        } catch (e: Exception) {
            cm.a.a(logTag, "call onNovelChannelCreate error")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        be.a_4.a()
        // rootView must be set before loadWebPage, because findViewById searches it and returns
        // null otherwise.
        rootView = inflater.inflate(R.layout.page_novel_fragment, container, false) as RelativeLayout
        loadWebPage("https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1")
        return rootView
    }

    override fun onResume() {
        super.onResume()
        scheduleTimeout()
    }

    override fun onError(error: Int, msg: String) {
        cm.a.a(logTag, "loading web error:$error,msg=$msg")
        errorView?.visibility = View.VISIBLE
        // Hiding with dense false always removes the overlay and cancels the pending timeout, so
        // it cannot fire again over the error view.
        hideLoading(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //hidden当前隐藏true 显示false
        if (webView is ay && rootView != null) {
            if (!hidden) scheduleTimeout()
            webView?.onSelectChange(!hidden)
            checkOfflineState()
        }
    }

    private fun onLoadUrlSuccess() {
        // Callers check context for null first, so the non-null assertion holds on these paths.
        ChannelConfig.current().loadingConfig.d(context!!)
    }

    override fun onRetry() {
        // Returns without reloading when p.a rejects the context, logging that there is no
        // network.
        if (context == null || !p.a(context)) {
            cm.a.b(logTag, "onRetry but no network")
            return
        }
        cm.a.b(logTag, "onRetry")
        webView?.reload()
        // Passing the current loading flag keeps hideLoading's behaviour the same after the
        // reload.
        showLoading(loading)
        errorView?.visibility = View.GONE//重试的时候隐藏错误页
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skipped until the root view is inflated and the web view is an ay; becoming visible
        // re-arms the timeout before the selection change.
        if (webView is ay && rootView != null) {
            if (isVisibleToUser) {
                scheduleTimeout()
            }
            webView?.onSelectChange(isVisibleToUser)
            checkOfflineState()
        }
    }

    override fun showLoading(showError: Boolean) {
        cm.a.c(logTag, "show loading")
        loadingView?.visibility = View.VISIBLE
        // The argument is stored as the loading flag, and the timeout is armed only if the web
        // view is visible.
        loading = showError
        scheduleTimeout()
    }

    private var viewCache: HashMap<Int, View>? = null

    private fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache when the view hierarchy is destroyed.
        clearViewCache()
    }
}
