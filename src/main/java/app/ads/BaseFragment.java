/*
 * Abstract fragment that hosts a KsContentPage and ties two side features to it. The first is a
 * GameSession floating window, shown while the fragment is visible and floatShown is set. The
 * second is RedCircleManager's video channel, which is resumed or stopped as content videos play
 * or halt. setupListeners must run after contentPage has been assigned; it routes page events
 * through dispatchItemEvent to logItemMaterial and video events through dispatchVideoEvent to
 * reportVideoStatus. Exceptions thrown while showing or hiding the window are printed and posted
 * to CrashReport instead of propagating.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.quba.base.QubaApplication;
import com.app.quba.login.AppWXLoginActivity;
import com.kwad.sdk.api.KsContentPage;
import com.tencent.bugly.crashreport.CrashReport;

public abstract class BaseFragment extends BaseFragment2 {

    public View contentView;
    public boolean floatShown = false;
    public KsContentPage contentPage;

    /**
     * The static forwarders let the anonymous listeners below reach the final instance methods
     * through an explicit fragment argument.
     */
    public static void dispatchVideoEvent(BaseFragment fragment, String status) {
        fragment.reportVideoStatus(status);
    }

    public static void dispatchItemEvent(BaseFragment fragment, KsContentPage.ContentItem item, String event) {
        fragment.logItemMaterial(item, event);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The window is shown only when the fragment is visible and floatShown is true. When the
        // fragment becomes invisible it is hidden only if floatShown is still true, so clearing
        // the flag while the window is up does not remove it here.
        if (isVisible && floatShown) {
            showFloatWindow();
        } else {
            if (floatShown) {
                hideFloatWindow();
            }
        }
    }

    /**
     * The flag takes effect on the next visibility change, not immediately.
     */
    public void setFloatVisible(boolean b) {
        floatShown = b;
        // checkMode overrides the caller and forces the window off.
        if (AdConfigLoader.checkMode) {
            floatShown = false;
        }
    }

    public final void showFloatWindow() {
        try {
            Logger.log("FloatWindowFragment", "showFloatWindow");
            // Returns early when there is no activity or the activity is finishing or destroyed,
            // so the window is never attached to a dying activity.
            if (getActivity() == null || (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed()))) {
                return;
            }
            GameSession.getInstance().show(QubaApplication.getContext(), getActivity());
            // A tap by a logged-in user shows a short toast hint. Otherwise it starts the WeChat
            // login flow from the tracker's top activity, not from this fragment's activity.
            GameSession.getInstance().setOnFloatClickListener(getActivity(), new GameSession.OnFloatClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.isLoggedIn()) {
                        Toast.makeText(BaseFragment.this.context, "转满3圈领取大额红包哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        AppWXLoginActivity.startWechatLogin(ActivityTracker.getInstance().getTopActivity());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public final void hideFloatWindow() {
        try {
            Logger.log("FloatWindowFragment", "hideFloatWindow");
            // Removal is attempted even if the activity is already gone; any exception is caught
            // below.
            GameSession.getInstance().removeView(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public void setupListeners() {
        // Each page callback forwards its item together with the event name Enter, Leave, Pause or
        // Resume.
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem param) {
                String log = "页面Enter:" + param;
                dispatchItemEvent(BaseFragment.this, param, "Enter");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem param) {
                String log = "页面Leave: " + param;
                dispatchItemEvent(BaseFragment.this, param, "Leave");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem param) {
                String log = "页面Pause" + param;
                dispatchItemEvent(BaseFragment.this, param, "Pause");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem param) {
                String log = "页面Resume:" + param;
                dispatchItemEvent(BaseFragment.this, param, "Resume");
            }
        });

        // Each video callback maps to a fixed status string, and the error codes passed to
        // onVideoPlayError are dropped.
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem param) {
                String log = "视频PlayCompleted: " + param;
                dispatchVideoEvent(BaseFragment.this, "PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem param, int i, int i2) {
                String log = "视频PlayError: " + param;
                dispatchVideoEvent(BaseFragment.this, "PlayError");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem param) {
                String log = "视频PlayPaused: " + param;
                dispatchVideoEvent(BaseFragment.this, "PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem param) {
                String log = "视频PlayResume: " + param;
                dispatchVideoEvent(BaseFragment.this, "PlayResume");
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem param) {
                String log = "视频PlayStart: " + param;
                dispatchVideoEvent(BaseFragment.this, "PlayStart");
            }
        });

        // Share clicks and external view add or remove requests are accepted without any action.
        contentPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String shareData) {
                String log = "TestContentAllianceActivity onClickShareButton shareData: " + shareData;
            }
        });

        contentPage.setExternalViewControlListener(new KsContentPage.ExternalViewControlListener() {
            @Override
            public void addView(ViewGroup param) {
            }

            @Override
            public void removeView(ViewGroup param) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void logItemMaterial(KsContentPage.ContentItem item, String event) {
        int materialType = item.materialType;
    }

    @SuppressLint("SetTextI18n")
    public final void reportVideoStatus(String videoStatus) {
        String log = "item videoStatus: " + videoStatus;
        // Only PlayStart and PlayResume resume the VIEDO channel. Every other status, such as
        // PlayCompleted, PlayError or PlayPaused, stops it.
        if (!"PlayStart".equals(videoStatus) && !"PlayResume".equals(videoStatus)) {
            RedCircleManager.getInstance().stop(RedCircleManager.ChannelType.VIEDO);
        } else {
            RedCircleManager.getInstance().resume(RedCircleManager.ChannelType.VIEDO);
        }
    }
}
