// Stand-in for the content SDK's news list page of one channel (app.ads.NewsListFragment): the channel's news of
// res/raw/dp_content.json, one NewsSmallImageHolder row each.
package app.ads;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class NewsListFragment extends PresenterFragment {
    public final long channelId;
    public ScrollView scrollView;
    public LinearLayout list;

    public NewsListFragment(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public Object getLayoutResource() {
        scrollView = new ScrollView(getHostContext());
        list = new LinearLayout(getHostContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(View contentView) {
        refresh();
    }

    @Override
    public void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (NewsData.NewsItem item : NewsData.ofChannel(channelId)) {
            NewsSmallImageHolder row = new NewsSmallImageHolder(item);
            ViewHolder holder = ViewHolder.createFromLayout(getHostContext(), list, row.getLayoutId());
            row.bindView(holder);
            list.addView(holder.getRootView());
        }
    }

    @Override
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
