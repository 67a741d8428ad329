package app.ads;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the page's status bar style, applied when the page resumes unless
 * the page applies it itself (setAutoStatusBar(false)).
 */
public class SupportFragment extends Fragment {
    public boolean autoStatusBar = true;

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
}
