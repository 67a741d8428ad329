// Stand-in for the content SDK's page base (app.ads.PresenterFragment): a page that runs inside an AndroidX fragment
// (supportFragment, from getFragment()); the SDK's platform-fragment path (platformFragment) is not hosted here. The host
// fragment makes the presenter, builds the view from getLayoutResource() (a layout id or a View) and passes its lifecycle and
// visibility on to the page's hooks. A host fragment that Android re-creates from saved state has no page and shows nothing.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class PresenterFragment {
    public final Fragment supportFragment;
    public android.app.Fragment platformFragment;
    public BasePresenter presenter;
    public View rootView;
    public String scene;

    public PresenterFragment() {
        Host host = new Host();
        host.page = this;
        supportFragment = host;
    }

    public Fragment getFragment() {
        return supportFragment;
    }

    public boolean isSupportFragment() {
        return supportFragment != null;
    }

    public Activity getHostActivity() {
        return supportFragment.getActivity();
    }

    public Context getHostContext() {
        return supportFragment.getContext();
    }

    public Bundle getArguments() {
        return supportFragment.getArguments();
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void applyScene(String scene) {
        this.scene = scene;
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public abstract Object getLayoutResource();

    public void onFragmentCreated(@Nullable Bundle savedInstanceState) {
    }

    public void onViewCreated(View contentView) {
    }

    public void refresh() {
    }

    public void scrollToTop() {
    }

    public void onSupportVisibleChanged(boolean isSupportVisible) {
    }

    public void onUserVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onReenter() {
    }

    public void onDestroyView() {
    }

    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public static class Host extends Fragment {
        PresenterFragment page;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (page == null) {
                return;
            }
            page.presenter = page.createPresenter();
            if (page.presenter != null && page instanceof BaseContract) {
                page.presenter.attachView((BaseContract) page);
            }
            page.onFragmentCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (page == null) {
                return null;
            }
            Object layout = page.getLayoutResource();
            page.rootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
            return page.rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (page != null) {
                page.onViewCreated(view);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                page.onSupportVisibleChanged(true);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) {
                page.onSupportVisibleChanged(false);
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (page != null) {
                page.onSupportVisibleChanged(!hidden);
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (page != null) {
                page.onUserVisibilityChanged(isVisibleToUser);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null) {
                page.onDestroyView();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null) {
                page.destroy();
            }
        }
    }
}
