// Stand-in for the content SDK's news pager adapter (app.ads.NewsPagerAdapter): one page per channel tab, a NewsListFragment
// showing that channel's news; page titles are the tab titles. Pages live in AndroidX fragments only, so the constructor for
// a platform FragmentManager refuses.
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.core.bunews.tab.NewsPagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final DPWidgetNewsParams params;
    public final List<NewsTab> tabs = new ArrayList<>();

    public NewsPagerAdapter(Context context, FragmentManager manager, DPWidgetNewsParams params) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.params = params;
    }

    public NewsPagerAdapter(Context context, android.app.FragmentManager manager, DPWidgetNewsParams params) {
        super(supportOnly(manager));
        this.context = context;
        this.params = params;
    }

    static FragmentManager supportOnly(android.app.FragmentManager manager) {
        throw new UnsupportedOperationException("news pages are hosted in AndroidX fragments only");
    }

    public void setItems(List<NewsTab> items) {
        tabs.clear();
        for (NewsTab tab : items) {
            if (tab.page == null) {
                tab.page = new NewsListFragment(tab.getTab().id);
            }
            tabs.add(tab);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).page.getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTab(position).a();
    }

    public NewsPagerSlidingTab.g getTab(int position) {
        return tabs.get(position).getTab();
    }

    public PresenterFragment getFragment(int position) {
        return position < tabs.size() ? tabs.get(position).page : null;
    }

    /**
     * Reloads the page and re-reads the titles (a renamed tab shows its new title).
     */
    public void refreshItem(int position) {
        PresenterFragment page = getFragment(position);
        if (page != null) {
            page.refresh();
        }
        notifyDataSetChanged();
    }

    public void scrollItemToTop(int position) {
        PresenterFragment page = getFragment(position);
        if (page != null) {
            page.scrollToTop();
        }
    }

    public int getPosition(String channel) {
        for (int i = 0; i < tabs.size(); i++) {
            if (getTab(i).a().equals(channel)) {
                return i;
            }
        }
        return -1;
    }

    public String getChannelName(int index) {
        return index < tabs.size() ? getTab(index).a() : null;
    }
}
