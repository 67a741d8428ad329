/*
 * Tracks whether a fragment is really on screen by combining its resumed state, hidden flag and
 * user-visible hint with those of its ancestors, and turns each real change into one
 * dispatchVisibility call. dispatchVisibility stores the state in visibleToUser, passes it to
 * visible child fragments, runs lazyLoad on the first visible transition, then calls
 * onVisibilityChanged, which by default reports page start or end. Every lifecycle callback
 * compares against visibleToUser first, so the same state is never dispatched twice in a row.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.quba.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment2 extends SupportFragment {
    public Context context;
    /**
     * Cleared on the first visible dispatch, so lazyLoad runs at most once while this stays false.
     */
    public boolean needsLoad = true;
    public boolean visibleToUser;

    public final void dispatchVisibility(boolean isTopAndVisible, boolean isSelf) {
        this.visibleToUser = isTopAndVisible;
        // Children are walked only for hide and hint changes; on pause and resume each child
        // fragment gets its own lifecycle callback.
        if (isSelf) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if ((fragment instanceof BaseFragment2) && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                    ((BaseFragment2) fragment).dispatchVisibility(isTopAndVisible, true);
                }
            }
        }
        if (this.visibleToUser && this.needsLoad) {
            this.needsLoad = false;
            lazyLoad();
        }
        onVisibilityChanged(this.visibleToUser);
    }

    public void onVisibilityChanged(boolean isTopAndVisible) {
        trackPageState(isTopAndVisible);
    }

    public void lazyLoad() {
    }

    /**
     * Walks up the parent chain; any hidden ancestor, or any with a false user-visible hint, makes
     * the result false, and a fragment with no parent counts as visible.
     */
    public final boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isViewDestroyed()) {
            this.needsLoad = true;
        }
    }

    public final boolean isViewDestroyed() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes on a fragment that isn't resumed are ignored here; onResume reads isHidden
        // when it later resumes.
        if (isResumed()) {
            if (this.visibleToUser && hidden) {
                dispatchVisibility(false, true);
            } else if (!this.visibleToUser && !hidden) {
                dispatchVisibility(true, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.visibleToUser) {
            dispatchVisibility(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four checks must pass, so a resumed fragment under a hidden parent or with a false
        // hint stays invisible.
        if (!this.visibleToUser && isParentVisible() && !isHidden() && getUserVisibleHint()) {
            dispatchVisibility(true, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            boolean z = this.visibleToUser;
            if (z && !isVisibleToUser) {
                dispatchVisibility(false, true);
            } else if (!z && isVisibleToUser) {
                dispatchVisibility(true, true);
            }
        }
    }

    @Override // app.ads.SupportFragment
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.gray_200).fitsSystemWindows(false).init();
    }

    public boolean isTrackEnabled() {
        return false;
    }

    public abstract String getPageName();

    /**
     * True starts the page in Analytics under getPageName() and false ends it, so the calls pair
     * up around each visible period.
     */
    public void trackPageState(boolean isMaybeShow) {
        if (isMaybeShow) {
            long currentTimeMillis = System.currentTimeMillis();
            Analytics.onPageStart(getPageName());
        } else {
            Analytics.onPageEnd(getPageName());
            if (isTrackEnabled() && !TextUtils.isEmpty(getPageName())) {
                long currentTimeMillis2 = System.currentTimeMillis();
            }
        }
    }
}
