package app.ads;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the page's status bar style, applied when the page resumes unless
 * the page applies it itself (setAutoStatusBar(false)).
 */
public class SupportFragment extends Fragment {
    public boolean autoStatusBar = true;
    /** The page's view, for pages that keep it here (TaskFragment). */
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
        if (autoStatusBar && !isHidden() && getUserVisibleHint()) {
            initStatusBar();
        }
    }

    public void setAutoStatusBar(boolean auto) {
        autoStatusBar = auto;
    }

    public void initStatusBar() {
    }

    /** A page hook that TaskFragment overrides; the base page does nothing here. */
    public void onPageReady() {
    }
}
