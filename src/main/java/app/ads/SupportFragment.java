/*
 * Fires onPageShow from onResume only when the fragment is visible. The default onPageShow applies
 * initStatusBar, which is empty here, so subclasses override it to style the bar.
 */
package app.ads;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: onPageShow when the page resumes in view, which applies the page's
 * status bar style unless the page applies it itself (setAutoStatusBar(false)).
 */
public class SupportFragment extends Fragment {
    public boolean autoStatusBar = true;
    /** The page's view, for pages that keep it here (TaskFragment). */
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, or one whose user-visible hint is false, resumes without onPageShow.
        if (!isHidden() && getUserVisibleHint()) {
            onPageShow();
        }
    }

    public void onPageShow() {
        if (autoStatusBar) {
            initStatusBar();
        }
    }

    public void setAutoStatusBar(boolean auto) {
        autoStatusBar = auto;
    }

    public void initStatusBar() {
    }

    /** Whether the page has its own title bar under the status bar. */
    public boolean hasTitleBar() {
        // Defaults to true; pages without a title bar override it.
        return true;
    }
}
